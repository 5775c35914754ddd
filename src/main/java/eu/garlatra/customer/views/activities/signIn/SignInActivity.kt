/*
 * The screen builds its form in onCreate, observes the view model's loginState with loginObserver,
 * and routes each token result from there. On success the observer either starts biometric
 * enrolment or calls finishSignIn, and on error it tracks the failure and passes the server's
 * details to handleError. usedBiometric and userName are state shared with those callbacks.
 * finishSignIn saves userName under "biometric_user_name", and onCreate reads that key back to
 * prefill the field on the next launch. The stay-signed-in box is made visible only when
 * BiometricHelper.canAuthenticate is true, so the observer's visibility check also rules out
 * enrolment on devices without it.
 */
package eu.garlatra.customer.views.activities.signIn

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsTracker
import app.base.BaseActivity
import app.clicks.ClickRouter
import app.databinding.ToolbarLayoutBinding
import app.injection.ActivityInjectionBase
import app.payment.StripeManager
import app.result.ApiResult
import biometric.AlertDialogBuilder
import biometric.BiometricHelper
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import prefs.PreferencesHolder
import signin.ui.BiometricCallback
import signin.ui.SignInClickListener
import signin.ui.SignInViewModel

/**
 * Email sign-in: the password grant against the identity server, with the choice to stay signed in
 * with biometrics where the device offers it.
 */
class SignInActivity : ActivityInjectionBase(5) {

    /**
     * Set in onCreate before anything observes or clicks, and read with ?. elsewhere.
     */
    var binding: ToolbarLayoutBinding? = null
    val viewModel: SignInViewModel by viewModels()
    lateinit var stripeManager: StripeManager
    /**
     * Kept after onCreate so loginObserver can start enrolment with the same helper that checked
     * the device.
     */
    var biometricHelper: BiometricHelper? = null

    /**
     * Not set in this class. finishSignIn saves it, and a null value removes the stored name,
     * since SharedPreferences treats putString with null as remove.
     */
    var userName: String? = null
    var password: String? = null
    /**
     * When true, enrolment is skipped, the failure event is labelled "Biometric", and finishSignIn
     * sends no email success event.
     */
    var usedBiometric = false

    /**
     * The token result, after the tokens and the user have been stored: an error shows the server's
     * message, success enrols biometrics when asked to and opens the main screen.
     */
    val loginObserver = Observer<ApiResult<*>> { result ->
        when (result.status) {
            Status.SUCCESS -> {
                dismissLoading()
                // A null binding gives null here, which fails the visibility check, so the flow
                // falls through to finishSignIn.
                val stayCheckbox = binding?.toolbarView as CustomCheckbox?
                if (!usedBiometric && stayCheckbox?.visibility == View.VISIBLE && stayCheckbox.checkbox.isChecked) {
                    // Unlike the else branch, this path does not call finishSignIn itself.
                    biometricHelper?.authenticate(
                        AlertDialogBuilder(this, getString(R.string.biometric_provider), getString(R.string.biometric_enable_message),
                            getString(R.string.biometric_enable_title), getString(R.string.cancel), false, false, 255),
                        BiometricCallback(this, 1)
                    )
                } else {
                    finishSignIn()
                }
            }
            Status.ERROR -> {
                dismissLoading()
                AnalyticsTracker.trackSignIn(if (usedBiometric) "Biometric" else "Email", "fail")
                handleError(result.code, result.message, result.details)
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated without a parent and only later passed to setContentView.
        val view = layoutInflater.inflate(R.layout.activity_sign_in, null, false)
        val newBinding = ToolbarLayoutBinding(
            view as LinearLayout,
            view.findViewById<TextView>(R.id.sign_in_forgot_password),
            view.findViewById<Button>(R.id.sign_in_button),
            view.findViewById<CustomTextInputEditText>(R.id.sign_in_password),
            view.findViewById<CustomTextInputEditText>(R.id.sign_in_user_name),
            view.findViewById<TextView>(R.id.sign_in_sign_up),
            view.findViewById<CustomCheckbox>(R.id.sign_in_stay_signed_in),
            null,
            view.findViewById<LinearLayout>(R.id.sign_in_form),
            null
        )
        binding = newBinding
        setContentView(view)
        // Observed with this activity as lifecycle owner, so results are delivered on the main
        // thread and only while the screen is started.
        viewModel.loginState.observe(this, loginObserver)

        val userNameInput = newBinding.countryPicker as CustomTextInputEditText
        val passwordInput = newBinding.sectionGroup as CustomTextInputEditText
        userNameInput.setHint(getString(R.string.email_hint))
        passwordInput.setHint(getString(R.string.password_hint))
        userNameInput.setEmptyTextError(getString(R.string.alert_empty_email))
        userNameInput.setValidationTextError(getString(R.string.alert_valid_email))
        passwordInput.setEmptyTextError(getString(R.string.alert_empty_password))
        PreferencesHolder.prefs?.getString("biometric_user_name", null)?.let { userNameInput.setInputText(it) }
        // The intent's user name is applied after the stored one, so it wins when both exist.
        intent.getStringExtra("tag_user_name")?.let { userNameInput.setInputText(it) }

        (newBinding.actionButton as Button).setOnClickListener(SignInClickListener(this, 0))
        newBinding.subtitleView.setOnClickListener(SignInClickListener(this, 2))
        newBinding.titleView.setOnClickListener(ClickRouter(13, this, newBinding))
        view.findViewById<View>(R.id.sign_in_back).setOnClickListener(SignInClickListener(this, 1))

        // Staying signed in is offered only where the device can authenticate; with a stored
        // password the biometric sign-in starts at once.
        val helper = BiometricHelper(this)
        biometricHelper = helper
        val stayCheckbox = newBinding.toolbarView as CustomCheckbox
        if (helper.canAuthenticate()) {
            stayCheckbox.visibility = View.VISIBLE
            if (PreferencesHolder.prefs?.getString("biometric_user_password", null) != null) {
                // The box is checked before the prompt, so if loginObserver sees it later it is
                // still checked, though usedBiometric decides whether enrolment runs.
                stayCheckbox.checkbox.isChecked = true
                helper.authenticate(
                    AlertDialogBuilder(this, getString(R.string.biometric_provider), getString(R.string.biometric_sign_in_message),
                        getString(R.string.biometric_sign_in_title), getString(R.string.cancel), false, false, 255),
                    BiometricCallback(this, 0)
                )
            }
        } else {
            // Hidden here, so loginObserver's visibility check is false and enrolment never starts
            // on such devices.
            stayCheckbox.visibility = View.GONE
        }
    }

    /** The sign-up link: sign-up replaces this screen. */
    fun handleSecondaryClick() {
        startActivity(Intent(this, SignUpActivity::class.java))
        // This screen is finished, so going back from sign-up does not return to it.
        finish()
    }

    /** Opens the main screen as the only screen of the task, once the user is stored. */
    fun finishSignIn() {
        BaseActivity.clearSession()
        PreferencesHolder.prefs?.edit()?.apply {
            putString("biometric_user_name", userName)
            apply()
        }
        if (!usedBiometric) AnalyticsTracker.trackSignIn("Email", "success")
        // stripeManager is lateinit and not assigned in this class, so reading it before it has
        // been assigned throws.
        stripeManager.initialize()
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("tag_is_from_auth", true)
        // CLEAR_TASK with NEW_TASK empties the task first, so back from the main screen cannot
        // return to sign-in.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
