package listeners

/**
 * Told each new quantity of a quantity selector, and when minus is pressed at 1 where the item may
 * be removed.
 */
interface OnQuantityChangeListener {
    fun onQuantityChanged(quantity: Int)

    fun onRemoveRequested()

    /** Told once the quantity has settled (no further change within the selector's delay). */
    fun onQuantityConfirmed() {}
}
