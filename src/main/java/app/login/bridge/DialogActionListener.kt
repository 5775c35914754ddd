/*
 * Routes a dialog click to one of four actions chosen by kind. It casts target to the type that
 * action needs, so a target that does not match its kind fails with a ClassCastException.
 */
package app.login.bridge

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.stripe.android.stripecardscan.scanui.ScanActivity
import host.ActivityHolder
import app.storelocator.StoreLocatorMapFragment

// kind selects what the click does with target
class DialogActionListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Kind 1 finishes the held activity. Kind 2 hands the click to ScanActivity. Any other
        // value opens the system app-details settings screen for the fragment's own package.
        when (kind) {
            0 -> {
                val fragment = target as ScanFragment2
                // Kind 0 replaces the dialog's content with a freshly built view, then resumes the
                // current request only if one exists.
                val view = fragment.createDialogView(false)
                fragment.dialog?.setContentView(view)
                val request = fragment.currentRequest
                if (request != null) {
                    fragment.resumeRequest(request)
                }
            }
            1 -> (target as ActivityHolder).activity.finish()
            2 -> ScanActivity.p(target as ScanActivity, dialog, which)
            else -> (target as StoreLocatorMapFragment).startActivity(
                Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", target.context?.packageName, null as String?)
                )
            )
        }
    }
}
