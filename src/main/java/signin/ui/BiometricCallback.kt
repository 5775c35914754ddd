/*
 * Acts on the outcome of a biometric prompt on the sign-in screen, with kind choosing the branch.
 * Kind 0 reads the saved user name and password from preferences into the activity and starts the
 * same view-model login as the manual button. Any other kind saves the activity's current password
 * to preferences and finishes sign-in. The activity is shared mutable state: userName, password
 * and usedBiometric are written here and read later by the login flow.
 */
package signin.ui

import app.analytics2.AnalyticsTracker
import android.widget.Toast
import biometric.BiometricResult
import biometric.BiometricErrorCode
import biometric.BiometricResultCode
import biometric.BiometricResultListener
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import prefs.PreferencesHolder

// kind 0 = biometric login, anything else = storing the credentials after enrolment
class BiometricCallback(
    private val activity: SignInActivity,
    private val kind: Int
) : BiometricResultListener {

    override fun onResult(result: BiometricResult) {
        when (kind) {
            0 -> {
                // Success and the AUTHENTICATION_FAIL error are checked independently, so a result
                // carrying both runs both blocks, and any other outcome does nothing in kind 0.
                if ((result.code as BiometricResultCode?) == BiometricResultCode.SUCCESS) {
                    activity.userName = PreferencesHolder.prefs?.getString("biometric_user_name", null)
                    activity.password = PreferencesHolder.prefs?.getString("biometric_user_password", null)

                    activity.usedBiometric = true
                    AnalyticsTracker.trackSignIn("Biometric", "success")

                    activity.showLoading()
                    // Both saved credentials are asserted non-null, so this relies on both
                    // preference keys having been written before.
                    activity.viewModel.login(
                        activity.getString(2131951706),
                        activity.userName!!,
                        activity.password!!
                    )
                }

                if ((result.error as BiometricErrorCode?) == BiometricErrorCode.AUTHENTICATION_FAIL) {
                    AnalyticsTracker.trackSignIn("Biometric", "fail")
                }
            }
            else -> {
                // Both SUCCESS and ERROR store the password and finish sign-in; any other code
                // leaves the activity as it is.
                val code = result.code as BiometricResultCode?
                if (code == BiometricResultCode.SUCCESS || code == BiometricResultCode.ERROR) {
                    val password = activity.password
                    val prefs = PreferencesHolder.prefs
                    if (prefs != null) {
                        val editor = prefs.edit()
                        // Only the password key is written here; the user name key that kind 0
                        // reads is not written by this class.
                        editor.putString("biometric_user_password", password)
                        editor.apply()
                    }
                    // On ERROR the toolbar checkbox is also unchecked before sign-in finishes.
                    if ((result.code as BiometricResultCode?) == BiometricResultCode.ERROR) {
                        val checkbox = (activity.binding?.toolbarView as CustomCheckbox?)?.checkbox
                        checkbox?.isChecked = false
                    }
                    activity.finishSignIn()
                }
            }
        }
    }

    /**
     * In kind 0 a failure only shows a short toast and keeps the user on the screen, while in the
     * other kind sign-in still finishes and nothing is stored.
     */
    override fun onError(e: Exception) {
        when (kind) {
            0 -> Toast.makeText(activity, activity.getString(2131951797), Toast.LENGTH_SHORT).show()
            else -> activity.finishSignIn()
        }
    }
}
