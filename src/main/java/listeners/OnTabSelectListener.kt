package listeners

/**
 * Told which tab (1 left, 2 right) was selected.
 */
fun interface OnTabSelectListener {
    fun onTabSelect(tab: Int)
}
