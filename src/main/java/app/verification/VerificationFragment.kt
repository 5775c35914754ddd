package app.verification

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.coroutines.ResendVerificationCodeAndDispatch
import app.databinding.CarouselBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.customviews.CodeInput
import fragments.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Entering the six-digit code sent to the user: after sign-up or sign-in it verifies the account
 * (and signs in), after "forgot password" it leads on to the new password. The arguments say
 * which (tag_user_name, tag_is_from_forgot_password, tag_is_from_log_in, LoginType).
 */
class VerificationFragment : BaseFragment() {

    /** CarouselBinding variant 3: firstView submits, secondView resends, primaryView the code, textView the error. */
    var binding: CarouselBinding? = null
    private val viewModel: VerificationViewModel by activityViewModels()

    var userName: String = ""
    var isFromForgotPassword = false
    var isFromLogIn = false
    var loginType: String? = "Email"
    var resendTimer: CountDownTimer? = null

    /** The sign-up analytics flow name: "log in" when verifying from sign-in, else "sign up". */
    val trackingFlow: String
        get() = if (isFromLogIn) "log in" else "sign up"

    internal fun verificationViewModel(): VerificationViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_verification, container, false)
        binding = CarouselBinding(
            view as LinearLayout,
            view.findViewById<Button>(R.id.verification_submit),
            view.findViewById<Button>(R.id.verification_resend),
            view.findViewById<CodeInput>(R.id.verification_code),
            view.findViewById<ImageView>(R.id.verification_image),
            view.findViewById<TextView>(R.id.verification_error),
            view.findViewById<TextView>(R.id.verification_title),
            view.findViewById<TextView>(R.id.verification_user)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        arguments?.let {
            userName = it.getString("tag_user_name") ?: ""
            isFromForgotPassword = it.getBoolean("tag_is_from_forgot_password", false)
            isFromLogIn = it.getBoolean("tag_is_from_log_in", false)
            loginType = it.getString("LoginType") ?: "Email"
        }
        (binding.fifthView as TextView).text = userName
        (binding.firstView as Button).setOnClickListener(VerificationClickListener(this, 0))
        (binding.secondView as Button).setOnClickListener(VerificationClickListener(this, 1))
        binding.primaryView.setOnLongClickListener(CodePasteLongClickListener(this, binding))
        viewLifecycleOwner.lifecycleScope.launch { CodeTextWatcherCollector(this@VerificationFragment, binding).collect() }
        viewModel.registrationResult.observe(viewLifecycleOwner, VerificationStatusObserver(this, if (isFromLogIn) 1 else 0))
    }

    /** Shows the error under the code. */
    fun showError(message: String?) {
        val error = binding?.textView ?: return
        error.text = message
        error.visibility = View.VISIBLE
    }

    /** Sends the code again; the timer started by the resend button keeps it disabled meanwhile. */
    fun onResendRequested() {
        val useCase = viewModel.identityUseCase
        val job = ResendVerificationCodeAndDispatch(useCase, userName, getString(R.string.client_id), ResultLiveDataSetter(viewModel, 0))
        useCase.job = lifecycleScope.launch(Dispatchers.IO) { job.invoke() }
    }

    /** The account is verified and signed in: the main screen opens as the only screen. */
    fun onVerificationSuccess() {
        val activity = baseActivity()
        BaseActivity.clearSession()
        val intent = android.content.Intent(activity, QuanomexMainActivity::class.java)
        intent.putExtra("tag_is_from_auth", true)
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK or android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    override fun onDestroyView() {
        resendTimer?.cancel()
        super.onDestroyView()
    }
}
