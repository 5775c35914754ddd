/*
 * Handles clicks on the sign-in screen, with the type passed at construction choosing the action:
 * types 0 and 1 both attempt login, 2 opens forgot password, 3 finishes, 4 opens help chat, and
 * any other value shows the biometric error dialog.
 */
package app.signin.listeners

import android.os.Handler
import android.view.View

import app.analytics2.AnalyticsTracker
import app.base.IntercomLaunchTask

import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity

import org.json.JSONException
import org.json.JSONObject

class ClickListener(private val activity: QuanomexSignInActivity, private val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        with(activity) {
            when (type) {
                0 -> {
                    activity.attemptLogin()
                }
                1 -> {
                    activity.attemptLogin()
                }
                2 -> navigateToForgotPassword()
                3 -> finish()
                4 ->{
                    AnalyticsTracker.trackHelpChat("Menu")
                    val h = Handler()
                    // The help chat launch is posted to run 200 ms later on the handler's thread,
                    // after the analytics calls below have run.
                    h.postDelayed(IntercomLaunchTask(true, true, activity), 200)
                    AnalyticsTracker.trackHelpChat("Northfield Login")
                    // Reports the help button A/B test variant.
                    val variant = GarlatraApplication.widgetVisibilityEnabled.toString()
                    val json = JSONObject()
                    // If a put fails, the trace is printed and the event is still logged with
                    // whatever fields were set.
                    try {
                        json.put("TestName", "Help button visibility")
                        json.put("Variant", variant)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    AnalyticsTracker.logEvent(json, "AB Testing")
                }
                else -> showBiometricErrorDialog()
            }
        }
    }
}
