package app.storelocator

/**
 * What the store list's rows hand a tapped store to (MenuAdapter.onStoreClickListener, read by
 * ItemClickListener kind 7): the store locator, which opens that store's details.
 */
class StoreListHolder(@JvmField val fragment: StoreLocatorMapFragment)
