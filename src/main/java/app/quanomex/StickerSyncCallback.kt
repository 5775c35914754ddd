package app.quanomex

/** Told when one branch's offline stickers have been uploaded. */
interface StickerSyncCallback {
    fun onSuccess()
}
