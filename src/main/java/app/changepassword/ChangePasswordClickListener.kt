/*
 * Checks that the old and new password fields are filled, then shows loading and sends the update
 * through the view model's identityUseCase. Checking stops at the first empty field and shows a
 * long toast.
 */
package app.changepassword

import android.view.View
import android.widget.Toast
import app.analytics2.AnalyticsTracker
import config.AppFlavor
import app.ui.DispatchLambda
import app.ui.TextHelpers
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.changePassword.ChangePasswordActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

// Action 0 navigates back; any other action submits the password change.
internal class ChangePasswordClickListener(private val activity: ChangePasswordActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val kind = action
        when (kind) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                var message: String?
                val binding = activity.binding
                // Without a view binding, the click is ignored silently.
                if (binding == null) {
                    return
                }

                // Trimming first means whitespace-only input counts as empty, e.g. "   " becomes
                // "" and fails the check.
                val oldPassword = (binding.oldPasswordInput as CustomTextInputEditText).inputText.trim().toString()
                if (oldPassword.length == 0) {
                    message = activity.getString(R.string.error_enter_old_password)
                    if (message != null) {
                        // The toast shows the validation message when a network is connected and
                        // the no-internet text otherwise; duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(
                            activity,
                            if (TextHelpers.isNetworkConnected(activity)) message else activity.getString(
                                R.string.no_internet_error
                            ), 1
                        )
                            .show()
                        return
                    }

                    return
                }

                val newPassword = (binding.newPasswordInput as CustomTextInputEditText).inputText.trim().toString()
                // The new password is stored on the activity before it is checked, so an empty
                // entry still replaces the saved value.
                activity.savedPassword = newPassword
                if (newPassword.length == 0) {
                    message = activity.getString(R.string.error_password_long)
                    if (message != null) {
                        Toast.makeText(
                            activity,
                            if (TextHelpers.isNetworkConnected(activity)) message else activity.getString(
                                R.string.no_internet_error
                            ), 1
                        )
                            .show()
                        return
                    }

                    return
                }

                // Loading appears only after both fields pass, just before the request.
                activity.showLoading()
                if (AppFlavor.getFlavor() == "Quanomex") {
                    AnalyticsTracker.trackMyAccountClick("change pass save")
                }

                val viewModel = activity.viewModel.value
                // The new password goes first and the old one second; the new one is read back
                // from savedPassword, which was set above.
                viewModel.identityUseCase.updatePassword(
                    activity.savedPassword!!,
                    oldPassword,
                    DispatchLambda(viewModel, 4)
                )

            }
        }

    }
}
