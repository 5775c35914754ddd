/*
 * Handles clicks on the password sheet's two buttons. Mode 0, used by the close icon, resets the
 * settings switch to the activity's hasBiometricPassword value. Any other mode, used by the action
 * button, stores the typed password on the activity and starts a background password check. Both
 * paths then empty the input and dismiss the sheet, and each skips its callback step when that
 * callback is null.
 */
package app.checkout.ui

import kotlinx.coroutines.CoroutineScope
import android.view.View
import app.coroutines.CheckPasswordCall
import launcher.CoroutineLauncher
import app.paperless.PaperlessResultCallback
import app.dispatch.DispatcherProvider as AppDispatchers
import eu.garlatra.customer.domain.requestBody.CheckPasswordRequestBody
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.PreferencesItem

class PasswordClickListener(val dialog: PasswordDialogFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
         when (mode) {
            0 -> {
                 dialog.clearCallback?.let {
                     val activity = it.activity
                     activity.binding?.let { settings ->
                         (settings.settingsContainer as PreferencesItem?)?.setSwitchChecked(
                             activity.hasBiometricPassword
                         )
                     }
                }

                (dialog.binding!!.third as CustomTextInputEditText).inputText = ""

                 dialog.resetState()
            }
            else -> {
                 dialog.checkCallback?.let {
                    // Read before the input is emptied further down; reading it after the clear
                    // would send empty text.
                    val password = (dialog.binding!!.third as CustomTextInputEditText).inputText
                    val activity = it.activity
                    activity.enteredPassword = password
                    val viewModel = activity.viewModel
                    // The same view model supplies both this result callback and the repository
                    // whose CheckPasswordCall receives the request body.
                    val onResult = PaperlessResultCallback(viewModel, 0)
                    val repository = viewModel.repository
                    val body = CheckPasswordRequestBody(password)
                    // Verify the password in the background and keep the running job on the repository
                    repository.checkPasswordJob = CoroutineLauncher.launch(
                        CoroutineScope(AppDispatchers.background),
                        null,
                        null,
                        CheckPasswordCall(repository, body, onResult, null),
                        3
                    )
                }

                (dialog.binding!!.third as CustomTextInputEditText).inputText = ""

                 dialog.resetState()
            }
        }
    }
}
