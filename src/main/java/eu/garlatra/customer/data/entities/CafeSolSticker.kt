package eu.garlatra.customer.data.entities

import stickers.StickerType

class CafeSolSticker(val stickerType: StickerType,val branchId: String) {

    /**
     * The receiver's own fields are never read; the result is built only from dataBase. Returns
     * null for any unrecognised input.
     */
    fun getFromData(dataBase: String):CafeSolSticker? {

        var data = dataBase
        try {
            // Sticker payload may be prefixed with a language header; the part after it holds "branchId:type"
            val header  = "\u0002en"
            // Only the segment between the first and second header occurrence is kept.
            if (data.contains(header) && data.split(header).size >=2) {
                data = data.split(header)[1]
            }

            val delimiters = data.split(":")
            // "42:1" gives TelmeNia, "42:0" gives Standard, and "42:2" gives null. Extra segments
            // such as "42:1:x" are ignored.
            if (delimiters.size >= 2 && (delimiters[1] == "0" || delimiters[1] == "1")  ) {
                return CafeSolSticker( if ( "1".equals(delimiters[1])) StickerType.TelmeNia else StickerType.Standard, delimiters[0])
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
