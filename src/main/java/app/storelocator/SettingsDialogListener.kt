package app.storelocator

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The "no location permission" dialog's settings button: the app's system settings page opens,
 * where the permission can be given. The kind is the caller's tag (3 for the store locator).
 */
class SettingsDialogListener(private val fragment: StoreLocatorMapFragment, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val context = fragment.requireContext()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        fragment.startActivity(intent)
    }
}
