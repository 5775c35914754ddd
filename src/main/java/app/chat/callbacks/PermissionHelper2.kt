package app.chat.callbacks

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseActivity
import authorization.ProductItemListener

object PermissionHelper2 {

    fun requestLocationPermission(activity: BaseActivity, callback: ProductItemListener) {
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (it[Manifest.permission.ACCESS_FINE_LOCATION] != true && it[Manifest.permission.ACCESS_COARSE_LOCATION] != true)
                callback.openNotificationPermissionDialog()
        }.launch(arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ), null)
    }

    fun hasNfc(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
    }
}
