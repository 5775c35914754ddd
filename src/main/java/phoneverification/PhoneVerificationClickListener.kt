/*
 * One click listener serves several controls on the phone verification screen, and the kind passed
 * at construction picks the behaviour. Kind 0 finishes the activity with result code 70, and kind
 * 1 calls ActivityUtils.navigate. Kind 2 checks the typed code and, when a phone number is known,
 * starts a verification task on the IO dispatcher; ResultSetterLambda then writes its outcome into
 * the view model's verifyCodeState. Any other kind sends a new code unless the application's
 * startTime shows that a countdown is still running.
 */
package phoneverification

import launcher.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import utils.ActivityUtils
import android.view.View
import android.widget.Toast
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.requestBody.PhoneVerificationRequestBody
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import app.coroutines.VerifyPhoneCodeTask
import app.chat.callbacks.ButtonCountdownTimer

class PhoneVerificationClickListener(
    val activity: PhoneVerificationActivity,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                activity.setResult(70)
                activity.finish()
            }
            1 -> ActivityUtils.navigate(activity, true)
            2 -> {
                // If the activity has no binding, the click does nothing and shows nothing.
                val binding = activity.binding ?: return
                val inputView = binding.nameInput as CustomTextInputEditText
                val isValid = inputView.validate()
                val tv = binding.subtitleText
                val phone = activity.phoneNumber

        // The server is only called when the code passes validation and a phone number exists;
        // otherwise the subtitle prompts for the code.
        if (isValid && phone != null) {
            activity.showLoading()
            val viewModel = activity.viewModel
            val code = inputView.getInputText()
            // Kind 0 makes the lambda store the result in verifyCodeState rather than in the send
            // or country states.
            val onResult = ResultSetterLambda(viewModel, 0)
            val useCase = viewModel.phoneVerificationUseCase
            val body = PhoneVerificationRequestBody(phone, code)
            useCase.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, VerifyPhoneCodeTask(useCase, body, onResult, null), 3)

            tv.visibility = View.GONE
        }
        else {
            tv.text =  activity.getString(R.string.enter_verification_code)
            tv.visibility = View.VISIBLE
        }

            }
            else -> {
                val app = activity.application as GarlatraApplication
                // A startTime of zero means no countdown is active, so a code is sent and a
                // ButtonCountdownTimer is started. Otherwise startTime 45000 gives a 45-second
                // wait message, while values under 1000 give 0 and no toast.
                if (app.startTime == 0L) {
                    activity.sendVerificationCode()
                    ButtonCountdownTimer(app).start()
                } else {
                    val seconds = app.startTime / 1000

                    if (seconds > 0) {
                        Toast.makeText(activity, "Please wait $seconds seconds and try again", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
