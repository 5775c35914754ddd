package biometric

import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import prefs.PreferencesHolder

/**
 * Biometric enrolment right after sign-up: a confirmed scan stores the new credentials for the
 * next sign-in; either way the sign-up then completes with its response.
 */
class DialogCallback(val activity: SignUpActivity, val response: AuthResponse) : BiometricResultListener {
    override fun onResult(result: BiometricResult) {
        if (result.code == BiometricResultCode.FAILED) return
        if (result.code == BiometricResultCode.SUCCESS) {
            PreferencesHolder.prefs?.edit()?.apply {
                putString("biometric_user_name", activity.pendingMessage)
                putString("biometric_user_password", activity.pendingTag)
                apply()
            }
        }
        activity.handleAuthResponse(response)
    }

    override fun onError(e: Exception) {
        activity.handleAuthResponse(response)
    }
}
