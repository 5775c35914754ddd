/*
 * Checks how CafeSolSticker.getFromData parses text. The digits before the colon, after any
 * leading header, become branchId, and the code after the colon picks the type: 1 gives TelmeNia
 * and 0 gives Standard.
 */
package eu.garlatra.customer.data.entities

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import stickers.StickerType

class CafeSolStickerTest {

    private val reader = CafeSolSticker(StickerType.Standard, "")

    @Test
    fun readsBranchAndTypeAfterTheLanguageHeader() {
        val sticker = reader.getFromData("\u0002en42:1")!!
        assertEquals(StickerType.TelmeNia, sticker.stickerType)
        assertEquals("42", sticker.branchId)
        assertEquals(StickerType.Standard, reader.getFromData("7:0:x")!!.stickerType)
        // A code of 2, or text with no colon at all, gives null instead of a sticker.
        assertNull(reader.getFromData("42:2"))
        assertNull(reader.getFromData("42"))
    }
}
