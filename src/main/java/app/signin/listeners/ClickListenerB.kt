/*
 * Receives biometric prompt outcomes for the sign-in screen, with the constructor type choosing
 * the flow: type 0 reads stored credentials from preferences and starts a view model login, and
 * any other type stores the typed password and then calls handleLoginSuccess.
 */
package app.signin.listeners

import biometric.BiometricErrorCode
import biometric.BiometricResultCode
import biometric.BiometricResultListener

import android.widget.Toast

import biometric.BiometricResult

import app.analytics2.AnalyticsTracker

import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity

import prefs.PreferencesHolder

class ClickListenerB(private val activity: QuanomexSignInActivity, private val type: Int) :
    BiometricResultListener {

    override fun onError(e: Exception) {
        // For type 0 an error only shows a toast; for other types an error still completes the
        // login.
        when (type) {
            0 -> Toast.makeText(
                activity,
                activity.getString(R.string.something_wrong_error_txt),
                Toast.LENGTH_SHORT
            ).show()
            else -> {
                activity.handleLoginSuccess()
            }
        }
    }

    override fun onResult(result: BiometricResult) {
        when (type) {
            0 -> {
                // Credentials are copied into the activity and the in-progress flag is set before
                // showLoading and the login call.
                if (result.code == BiometricResultCode.SUCCESS) {
                    activity.userNameInput = PreferencesHolder.prefs?.getString("biometric_user_name", null)
                    activity.passwordInput = PreferencesHolder.prefs?.getString("biometric_user_password", null)
                    activity.isLoginInProgress = true
                    AnalyticsTracker.trackSignIn("Biometric", "success")
                    activity.showLoading()
                    activity.viewModel.login(
                        activity.getString(R.string.quanomex_platform),
                        activity.userNameInput!!,
                        activity.passwordInput!!
                    )
                }
                // This is checked separately from the result code, so a failed authentication is
                // tracked without starting a login.
                if (result.error == BiometricErrorCode.AUTHENTICATION_FAIL)
                    AnalyticsTracker.trackSignIn("Biometric", "fail")
            }
            else -> {
                // ERROR saves the password just as SUCCESS does, but it also unchecks the
                // biometric login checkbox; if prefs is null nothing is saved and login still
                // completes, and any other code does nothing.
                if (result.code == BiometricResultCode.SUCCESS || result.code == BiometricResultCode.ERROR) {
                    val password = activity.passwordInput
                    PreferencesHolder.prefs?.edit()?.run {
                        putString("biometric_user_password", password)
                        apply()
                    }
                    if (result.code == BiometricResultCode.ERROR)
                        activity.binding?.biometricLogin?.checkbox?.isChecked = false
                    activity.handleLoginSuccess()
                }
            }
        }
    }
}
