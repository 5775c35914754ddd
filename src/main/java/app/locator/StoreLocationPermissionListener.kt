package app.locator

import app.listeners.LocationPermissionListener

/**
 * The store screens' location permission listener: [type] 0 is QuanomexStoreDetailsActivity, any
 * other StoreLocatorActivity (ActivityResultHandler kind 7 casts [activity] by it).
 */
class StoreLocationPermissionListener(@JvmField val activity: Any, @JvmField val type: Int) : LocationPermissionListener
