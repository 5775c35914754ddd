/*
 * Handles clicks on the sign-in screen, with kind choosing the action. The login button trims both
 * text fields into the activity, which the enrolment branch of BiometricCallback later saves. It
 * then checks connectivity and field validation, hides the keyboard, shows loading and calls the
 * view model's login with a client id from resources. Back goes to the back-pressed dispatcher,
 * and any other kind goes to the activity's secondary handler.
 */
package signin.ui

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.Toast
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import app.ui.TextHelpers

// kind 0 = login button, 1 = back, anything else = secondary action
class SignInClickListener(
    private val activity: SignInActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val binding = activity.binding
                if (binding != null) {
                    // A null input makes toString produce the text "null" instead of failing, so
                    // userName and password are never null after these two steps.
                    activity.userName = (binding.countryPicker as CustomTextInputEditText)
                        .input?.text.toString().trim()
                    activity.password = (binding.sectionGroup as CustomTextInputEditText)
                        .input?.text.toString().trim()
                    val currentBinding = activity.binding
                    if (currentBinding != null) {
                        var connected = true
                        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetwork = cm.activeNetworkInfo
                        // A missing network, or one neither connected nor connecting, shows a long
                        // toast and clears the flag instead of returning at once, so both fields
                        // are still validated below.
                        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting) {
                            val error: String? = activity.getString(2131952903)
                            if (error != null) {
                                Toast.makeText(
                                    activity,
                                    if (!TextHelpers.isNetworkConnected(activity)) activity.getString(2131952903) else error,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            connected = false
                        }

                        // Both validate calls always run, because ok is computed before the check;
                        // login continues only when both fields pass and the device is connected.
                        val ok = (currentBinding.sectionGroup as CustomTextInputEditText).validate() && connected
                        if (!(currentBinding.countryPicker as CustomTextInputEditText).validate() || !ok) {
                            return
                        }
                    }

                    TextHelpers.hideKeyboard(activity, binding.actionButton as Button)
                    activity.showLoading()

                    activity.viewModel.login(
                        activity.getString(2131951706),
                        activity.userName!!,
                        activity.password!!
                    )
                }
            }
            // Back goes through the dispatcher, so any registered back callbacks run before the
            // default handling.
            1 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> activity.handleSecondaryClick()
        }
    }
}
