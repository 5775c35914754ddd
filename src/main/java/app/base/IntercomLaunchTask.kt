/*
 * Opens Intercom when posted by BaseActivity.intializeIntercom: the messenger for logged-in users,
 * the Help Center otherwise. It first requests the Firebase messaging token and ignores the
 * result. The attribute update runs only when sendAttributes is true and the user is logged in.
 */
package app.base

import com.google.firebase.messaging.FirebaseMessaging
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace
import io.intercom.android.sdk.UserAttributes

class IntercomLaunchTask(private val isLoggedIn: Boolean,
                         private val sendAttributes: Boolean,
                         private val activity: BaseActivity) : Runnable {

    override fun run() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener{}

        if (isLoggedIn) {
            if (sendAttributes) {
                val acc = UserAttributes.Builder()
                        .withCustomAttribute("App", "Quanomex Logged Out").build()
                Intercom.client().updateUser(acc)
            }
            Intercom.client().present()
        } else {
            Intercom.client().present(IntercomSpace.HelpCenter)
        }
    }
}
