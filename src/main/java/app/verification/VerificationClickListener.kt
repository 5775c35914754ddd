/*
 * Handles the verification screen's two buttons: branch 0 submits the entered code, and any other
 * branch requests a new one. Submitting either hands the code to the password-reset screen or
 * sends a token request whose result is written to the view model's registration result. A resend
 * disables the button and starts a countdown that re-enables it.
 */
package app.verification

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.forgotpassword.ForgotPasswordFragment
import app.identity2.TokenRequestOperation
import app.ui.TextHelpers
import app.ui.lambdas.SwitchLambda
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.customviews.CodeInput

internal class VerificationClickListener(
    private val fragment: VerificationFragment,
    private val branch: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (branch) {

            0 -> {
                TextHelpers.hideKeyboard(
                    fragment.baseActivity(),
                    fragment.binding!!.firstView as Button
                )
                (fragment.binding!!.textView as TextView).setVisibility(View.INVISIBLE)
                // In the forgot-password flow the code is passed on unchecked; the length check
                // below applies only to the other path.
                if (fragment.isFromForgotPassword) {
                    // Show the password reset fragment with the entered code
                    val activity = fragment.baseActivity() as ForgotPasswordActivity
                    val userName = fragment.userName
                    val code = (fragment.binding!!.primaryView as CodeInput).text
                    activity.setToolbarTitle(activity.getString(R.string.label_password_reset))
                    activity.extraHolder = ForgotPasswordFragment()
                    val bundle = Bundle()
                    bundle.putString("tag_user_name", userName)
                    bundle.putString("tag_code", code)
                    // extraHolder is assigned first so that the fragment given the arguments is
                    // the same instance that is shown.
                    activity.extraHolder!!.setArguments(bundle)
                    activity.showFragment(R.id.layout_fragment_holder, activity.extraHolder!!)
                } else {
                    // A five-character code such as 12345 fails this check and shows an error
                    // without sending any request.
                    if ((fragment.binding!!.primaryView as CodeInput).text.length != 6) {
                        fragment.showError(fragment.getString(R.string.message_verification_incorrect))
                    } else {
                        fragment.baseActivity().showLoading()
                        val viewModel = fragment.verificationViewModel()
                        val operation = TokenRequestOperation(
                            fragment.userName,
                            (fragment.binding!!.primaryView as CodeInput).text,
                            fragment.getString(R.string.config_grant_type_token_verification),
                            1
                        )
                        // Index 2 routes the outcome into registrationResult.
                        val onResult = ResultLiveDataSetter(viewModel, 2)
                        val identityUseCase = viewModel.identityUseCase
                        operation.execute(identityUseCase, SwitchLambda(19, onResult, identityUseCase))
                    }
                }
            }

            else -> {
                (fragment.binding!!.secondView as Button).setEnabled(false)
                // Each resend replaces the stored timer with a fresh 90-second one; the button,
                // disabled just above, stays off until that timer's onFinish.
                fragment.resendTimer = ResendCountDownTimer(fragment)
                (fragment.resendTimer as ResendCountDownTimer).start()
                fragment.onResendRequested()
            }
        }
    }

}
