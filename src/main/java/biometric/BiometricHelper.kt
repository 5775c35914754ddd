/*
 * Checks whether weak biometrics can be used and runs a BiometricPrompt, turning its callbacks
 * into BiometricResult values for a BiometricResultListener. canAuthenticate and isGranted always
 * give the same answer. authenticate builds the prompt info from an AlertDialogBuilder, and the
 * callbacks run through the activity's main executor.
 */
package biometric

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Signing in with the device's biometrics: whether the device can, and one prompt at a time.
 */
class BiometricHelper(val activity: FragmentActivity) {

    /**
     * Only BIOMETRIC_SUCCESS gives true; any other status, such as no enrolled biometrics or no
     * hardware, gives false.
     */
    fun canAuthenticate(): Boolean =
        BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) ==
            BiometricManager.BIOMETRIC_SUCCESS

    fun isGranted(): Boolean = canAuthenticate()

    /**
     * One call can send the listener several results: FAILED for each rejected scan while the
     * prompt stays open, then one SUCCESS or ERROR when it closes.
     */
    fun authenticate(dialog: AlertDialogBuilder, listener: BiometricResultListener) {
        try {
            val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    listener.onResult(BiometricResult(BiometricResultCode.SUCCESS, null))
                }

                // A rejected scan leaves the prompt open for another try.
                override fun onAuthenticationFailed() {
                    listener.onResult(BiometricResult(BiometricResultCode.FAILED, BiometricErrorCode.AUTHENTICATION_FAIL))
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    // Cancelling by the user, by the negative button or by the system maps to
                    // CANCELLED, and missing hardware or no enrolled biometrics maps to
                    // UNAVAILABLE. Every other code maps to OTHER, and errString is not passed on.
                    val error = when (errorCode) {
                        BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_CANCELED -> BiometricErrorCode.CANCELLED
                        BiometricPrompt.ERROR_HW_UNAVAILABLE, BiometricPrompt.ERROR_HW_NOT_PRESENT, BiometricPrompt.ERROR_NO_BIOMETRICS -> BiometricErrorCode.UNAVAILABLE
                        else -> BiometricErrorCode.OTHER
                    }
                    listener.onResult(BiometricResult(BiometricResultCode.ERROR, error))
                }
            })
            prompt.authenticate(dialog.build())
        } catch (e: Exception) {
            // Only exceptions thrown while creating or starting the prompt reach this point;
            // results from the callbacks never come here.
            listener.onError(e)
        }
    }
}
