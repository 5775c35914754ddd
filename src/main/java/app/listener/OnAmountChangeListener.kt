package app.listener

/**
 * Told when the gift card amount picker (CustomGiftCardInputAmount) changes its selection; the gift
 * card form refreshes its totals (GiftCardQuantityWatcher, or its own lambda).
 */
fun interface OnAmountChangeListener {
    fun updateQuantityVisibility()
}
