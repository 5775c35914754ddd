package listeners

/**
 * Told which tab (1 left, 2 right) was selected.
 */
fun interface OnTabSelectListener {
    fun onTabSelect(tab: Int)

    /** The same call under the name the merged tab click handler (app.giftcard3.TabClickHandler) uses. */
    fun onOptionSelected(tab: Int) = onTabSelect(tab)
}
