/*
 * Holds the texts and options of one biometric prompt and turns them into the PromptInfo that
 * BiometricHelper.authenticate hands to the prompt it starts.
 */
package biometric

import android.content.Context
import androidx.biometric.BiometricPrompt

/**
 * The texts and options of a biometric prompt; authenticators are BiometricManager.Authenticators
 * flags (15 strong, 255 weak).
 */
class AlertDialogBuilder(
    val context: Context,
    val title: String,
    val subtitle: String?,
    val description: String?,
    val negativeText: String,
    val confirmationRequired: Boolean,
    val deviceCredentialAllowed: Boolean,
    val authenticators: Int
) {
    /**
     * Each call builds a new PromptInfo from the current values; subtitle and description may be
     * null, while title and negative button text are non-null by type.
     */
    fun build(): BiometricPrompt.PromptInfo = BiometricPrompt.PromptInfo.Builder()
        .setTitle(title)
        .setSubtitle(subtitle)
        .setDescription(description)
        .setNegativeButtonText(negativeText)
        .setConfirmationRequired(confirmationRequired)
        .setAllowedAuthenticators(authenticators)
        .build()
}
