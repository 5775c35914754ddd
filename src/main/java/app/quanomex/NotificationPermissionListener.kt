/*
 * Receives Dexter's outcome for a single permission request made for HomeFragment. A grant does
 * nothing. A denial shows a confirm dialog built from string resources, with
 * ActionHandler(homeFragment, 6) as its click handler, unless the stored skip flag equals "true".
 * A rationale request just continues the request.
 */
package app.quanomex

import app.checkout.ActionHandler
import app.chat.callbacks.DialogHelper
import prefs.PreferencesHolder
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

/**
 * This should be notified when the notification permission check was done
 */
class NotificationPermissionListener
/**
 * @param homeFragment the fragment that holds the activity associated with this permission listener
 */(private val homeFragment: HomeFragment) : PermissionListener {
  override fun onPermissionGranted(response: PermissionGrantedResponse) {}

  override fun onPermissionDenied(response: PermissionDeniedResponse) {
    val prefs = PreferencesHolder.prefs
    // Only the exact string "true" counts as skipped; missing prefs, a missing key or any other
    // value shows the dialog again on each denial.
    val didSkip = prefs?.getString("is_notification_skip_clicked", null) == "true"
    if (!didSkip) {
      val skipClick = ActionHandler(homeFragment, 6)
      DialogHelper.showConfirmDialog(homeFragment.hostActivity, homeFragment.getString(2131952973), null, homeFragment.getString(2131952926), homeFragment.getString(2131953099), skipClick)
    }
  }

  override fun onPermissionRationaleShouldBeShown(permissionRequest: PermissionRequest, permissionToken: PermissionToken) {
    permissionToken.continuePermissionRequest()
  }

}
