package app.stores

/**
 * The stores screen a tapped store of the grid belongs to (ClickActionListener kind 2 opens the store
 * in its MainActivity).
 */
class StoreItemClickListener(val fragment: StoresFragment)
