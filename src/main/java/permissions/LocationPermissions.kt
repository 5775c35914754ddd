package permissions

import app.base.BaseActivity
import app.chat.callbacks.PermissionHelper2
import app.locator.StoreLocationPermissionListener

/** Asks for the location permissions; the answer goes to the store screens' listener (ActivityResultHandler 7). */
fun BaseActivity.requestLocationPermission(listener: StoreLocationPermissionListener) =
    PermissionHelper2.requestLocationPermission(this, listener)
