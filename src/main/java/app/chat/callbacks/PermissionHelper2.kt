package app.chat.callbacks

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseActivity
import app.locator.StoreLocationPermissionListener as ProductItemListener
import app.result.ActivityResultHandler

object PermissionHelper2 {

    fun requestLocationPermission(activity: BaseActivity, callback: ProductItemListener) {
        // The grants go to the store screens' permission result (ActivityResultHandler kind 7):
        // the map or the store's distance is shown with or without location.
        val handler = ActivityResultHandler<Map<String, Boolean>>(callback, 7)
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            handler.onActivityResult(it)
        }.launch(arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ), null)
    }

    fun hasNfc(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
    }
}
