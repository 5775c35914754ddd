package app.listener

/**
 * Told when the gift card "who is it for" switch (CustomWhoIsEGiftSection) changes; the gift card form
 * refreshes (GiftCardQuantityWatcher, or its own lambda that fills the user's details).
 */
fun interface GiftCardListener {
    fun updateQuantityVisibility()
}
