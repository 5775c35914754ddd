/*
 * Reacts to splash API results in one of two modes chosen by type. In mode 0, a success routes the
 * logged-in user when the network is up, and otherwise clears the session and opens the main
 * screen. A 401 logs the user out and records analytics; any other error opens the main screen. In
 * any other mode, a success saves the StripeSettings key to preferences, and an error dismisses
 * loading. Both then open the main screen. In both modes, statuses other than SUCCESS and ERROR
 * are ignored.
 */
package app.splash

import app.ui.TextHelpers
import android.content.Intent
import androidx.lifecycle.Observer
import com.google.gson.Gson
import app.base.BaseActivity
import app.analytics2.AnalyticsTracker
import app.chat.callbacks.SessionLogout
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StripeSettings
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.splash.SplashActivity
import config.AppFlavor
import app.result.ApiResult
import prefs.PreferencesHolder
import org.json.JSONException
import org.json.JSONObject

class SplashResultObserver(val activity: SplashActivity, val type: Int) : Observer<ApiResult<*>> {

    override fun onChanged(apiResult: ApiResult<*>) {
        when (type) {
            DEFAULT_CODE -> when (apiResult.status) {
                // A success while offline does not route the user; the stored session is cleared
                // instead.
                Status.SUCCESS -> if (TextHelpers.isNetworkAvailable(activity)) {
                    activity.routeLoggedInUser()
                } else {
                    BaseActivity.clearSession()
                    activity.openMainScreen()
                }
                Status.ERROR -> when (apiResult.code) {
                    // Unauthorized: the session is logged out automatically
                    401 -> {
                        AnalyticsTracker.sendEvent(JSONObject(), "Automatic logouts")
                        val gson = Gson()
                        val jsn: String?
                        jsn = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                        // Gson returns null for a null JSON string, so with no saved user the id
                        // falls back to 0.
                        val user = gson.fromJson(jsn, User::class.java)
                        val userid = if (user == null) DEFAULT_CODE else user.id

                        val properties = JSONObject()
                        try {
                            properties.put("Action", "Log Out")
                            // The "Error" property carries the user id, or 0 when no user was
                            // stored.
                            properties.put("Error", userid)
                        } catch (ex2: JSONException) {
                            ex2.printStackTrace()
                        }
                        AnalyticsTracker.sendEvent(properties, "Account")

                        val flavor = AppFlavor.getFlavor()
                        // The Quanomex flavor logs out and restarts in its own main activity,
                        // passing on the splash intent extras; other flavors delegate to
                        // handleError.
                        if (flavor == "Quanomex") {
                            BaseActivity.recordUnauthorized(apiResult.message)
                            // Logout runs before the new activity starts, so the main activity
                            // opens with the session already cleared.
                            SessionLogout.logout3(activity)
                            val intent = Intent(activity, QuanomexMainActivity::class.java)
                            intent.putExtras(activity.intent)
                            activity.startActivity(intent)
                            // Finishing removes the splash screen from the back stack after the
                            // restart.
                            activity.finish()
                        } else {
                            activity.handleError(401, null, apiResult.message)
                        }
                    }
                    else -> activity.openMainScreen()
                }
                else -> {}
            }
            else -> when (apiResult.status) {
                Status.SUCCESS -> run {
                    // A null payload stores a null key, and putString with null removes the saved
                    // stripe setting.
                    val response = apiResult.data as StripeSettings?
                    val jsn = if (response == null) null else response.key
                    PreferencesHolder.prefs?.edit()
                            ?.putString("pref_stripe_settings_consumer", jsn)
                            ?.apply()
                    activity.openMainScreen()
                }
                Status.ERROR -> {
                    activity.dismissLoading()
                    activity.openMainScreen()
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Serves both as the mode selector value and as the fallback user id.
         */
        private const val DEFAULT_CODE = 0
    }
}
