/*
 * Receives the tapped bottom navigation tab as a BottomNavItemType, whose type holds its 0 to 4
 * position.
 */
package app.checkout.ui

interface OnBottomItemClickListener {
    fun onItemClick(itemType: BottomNavItemType)
}
