/*
 * Signs a customer in with an email address or phone number and a password. attemptLogin validates
 * both fields, stores the cleaned inputs in userNameInput and passwordInput, and either redirects
 * to verification or calls SignInViewModel.login. loginObserver then calls handleLoginSuccess,
 * which reads the stored user JSON, remembers the user name, logs analytics and restarts
 * QuanomexMainActivity as a fresh task. loginType is shared state: it is recomputed on every
 * change of the email field and read by login, navigation and analytics. When a biometric password
 * is stored and the device supports authentication, the screen switches to a biometric layout.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexSignIn

import app.ui.TextHelpers
import app.analytics2.AnalyticsTracker
import app.analytics2.AnalyticsManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.base.BaseActivity
import base.BaseViewActivity
import androidx.viewbinding.ViewBindings
import biometric.AlertDialogBuilder
import biometric.BiometricHelper
import app.signin.listeners.ClickListenerB
import app.result.ApiResult
import eu.garlatra.customer.domain.models.Status
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import databinding.BiometricUserBinding
import databinding.DunnesActivitySignInBinding
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.quanomex.quanomexMain.QuanomexMainActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.verification.VerificationActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.ToolbarBack
import signin.ui.SignInViewModel
import org.json.JSONException
import org.json.JSONObject
import prefs.PreferencesHolder
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import app.observers.ViewUtils
import java.util.HashMap

class QuanomexSignInActivity : BaseViewActivity(16) {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, QuanomexSignInActivity::class.java)
    }

    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes.
     */
    val viewModel: SignInViewModel by viewModels()
    var binding: DunnesActivitySignInBinding? = null
    var isLoginInProgress: Boolean = false
    /**
     * Set once showBiometricErrorDialog runs and never cleared in this class. While true,
     * handleLoginSuccess skips AnalyticsTracker.trackSignIn but still sends the AppsFlyer and
     * Firebase login events.
     */
    var isSystemLogoutDialogShown: Boolean = false
    var userNameInput: String? = null
    var passwordInput: String? = null
    var biometricManager: BiometricHelper? = null
    var forgotPasswordLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Either "Email" or "Phone"; it stays "Email" until the email field changes.
     */
    var loginType = "Email"
    val REQUEST_CODE = 1000
    /**
     * Only SUCCESS and ERROR are acted on; any other status leaves the screen as it is. On ERROR
     * only dismissLoading runs.
     */
    val loginObserver = Observer<ApiResult<*>> { state ->
        when (state.status) {
            Status.SUCCESS -> handleLoginSuccess()
            Status.ERROR -> dismissLoading()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558447, null, false)
        // Binds the layout views; the id of the first missing view is reported
        var missingId = 2131362022
        val inflated = run findViews@{
            val headerText = ViewBindings.findChildViewById(view, 2131362022) as TextView? ?: return@findViews null
            missingId = 2131362023
            val promptText = ViewBindings.findChildViewById(view, 2131362023) as TextView? ?: return@findViews null
            missingId = 2131362024
            val loginButton = ViewBindings.findChildViewById(view, 2131362024) as Button? ?: return@findViews null
            missingId = 2131362025
            val loginWhiteButton = ViewBindings.findChildViewById(view, 2131362025) as Button? ?: return@findViews null
            missingId = 2131362105
            val formLayout = ViewBindings.findChildViewById(view, 2131362105) as LinearLayout? ?: return@findViews null
            missingId = 2131363086
            val firstInput = ViewBindings.findChildViewById(view, 2131363086) as CustomTextInputEditText? ?: return@findViews null
            missingId = 2131363087
            val secondInput = ViewBindings.findChildViewById(view, 2131363087) as CustomTextInputEditText? ?: return@findViews null
            missingId = 2131363563
            val linkText = ViewBindings.findChildViewById(view, 2131363563) as TextView? ?: return@findViews null
            missingId = 2131363622
            val biometricCheckbox = ViewBindings.findChildViewById(view, 2131363622) as CustomCheckbox? ?: return@findViews null
            missingId = 2131363638
            val biometricContainer = ViewBindings.findChildViewById(view, 2131363638) as LinearLayout? ?: return@findViews null
            missingId = 2131363640
            val biometricUserView = ViewBindings.findChildViewById<View>(view, 2131363640) ?: return@findViews null
            val biometricUserBinding = BiometricUserBinding.bind(biometricUserView)
            missingId = 2131364154
            val scrollView = ViewBindings.findChildViewById(view, 2131364154) as ScrollView? ?: return@findViews null
            missingId = 2131364388
            val toolbarBack = ViewBindings.findChildViewById(view, 2131364388) as ToolbarBack? ?: return@findViews null
            DunnesActivitySignInBinding(
                view as ConstraintLayout, headerText, promptText, loginButton, loginWhiteButton, formLayout,
                firstInput, secondInput, linkText, biometricCheckbox, biometricContainer, biometricUserBinding,
                scrollView, toolbarBack
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        binding = inflated
        setContentView(view)

        // Registered in onCreate, before the activity starts, as the activity result API requires.
        // When ForgotPasswordActivity ends with RESULT_OK this screen finishes too; any other
        // result keeps it open.
        forgotPasswordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                finish()
            }
        }

        binding?.apply {
            PhoneNumberUtil.createInstance(this@QuanomexSignInActivity)
            forgotPassword.paintFlags = forgotPassword.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // The span opens sign-up and passes whatever is currently typed in the email field as
            // tag_user_name.
            TextHelpers.setSpannedLinks(
                this@QuanomexSignInActivity, signUpText, getString(R.string.signup_prompt), null, null, "Sign up",
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(this@QuanomexSignInActivity, QuanomexSignUpActivity::class.java).apply {
                            putExtra("tag_user_name", binding?.emailInput?.getInputText())
                        }
                        startActivity(intent)
                    }
                })
            // Load stored username from SharedPreferences if available
            PreferencesHolder.prefs?.getString("biometric_user_name", null)?.let { storedUserName ->
                emailInput.setInputText(storedUserName)
            }
            copyrightLayout.isVisible = GarlatraApplication.widgetVisibilityEnabled
        }

        BaseActivity.clearSession()

        // Observed with this activity as owner, so updates arrive only while it is started. If
        // loginState already holds a value, LiveData delivers it to this observer straight away.
        viewModel.loginState.observe(this, loginObserver)

        binding?.apply {
            continueBtn.setOnClickListener {
                attemptLogin()
            }

            btnLogin.setOnClickListener {
            }

            forgotPassword.setOnClickListener {
                navigateToForgotPassword()
            }

            toolbar?.setOnBackPressListener {
                onBackPressedDispatcher.onBackPressed()
            }

            emailInput.setOnTextChangeListener { input ->
                loginType = if (!input.isNullOrEmpty() && input.all { it.isDigit() || it == '+' }) {
                    "Phone"
                } else {
                    "Email"
                }
            }

            passwordField.setOnTextChangeListener {
            }

            // Calling finish after the start removes sign-in from the back stack, so back from the
            // main screen does not return here.
            copyrightLayout.setOnClickListener {
                startActivity(
                    Intent(
                        this@QuanomexSignInActivity,
                        QuanomexMainActivity::class.java
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                finish()
            }

            ViewUtils.addClickEffect(continueBtn, btnLogin, forgotPassword, copyrightLayout)

            biometricUser.biometricButton.setOnClickListener {
                showBiometricErrorDialog()
            }
        }

        // The helper is assigned before the block below, which may call showBiometricErrorDialog
        // at once and needs biometricManager set.
        val authenticator = BiometricHelper(this)
        biometricManager = authenticator

        binding?.apply {
            // There are three cases. Without biometric support the checkbox row is hidden. With
            // support but no stored password, only the checkbox shows. With a stored password, the
            // screen also shows the stored user name, swaps continueBtn for btnLogin and ticks the
            // checkbox; when started with tag_is_system_logout true, it opens the prompt
            // immediately.
            if (authenticator.canAuthenticate()) {
                biometricLogin.isVisible = true
                if (PreferencesHolder.prefs?.getString("biometric_user_password", null) != null) {
                    biometricLayout.isVisible = true
                    biometricUser.userText.text = "User: ${PreferencesHolder.prefs?.getString("biometric_user_name", null)}"
                    continueBtn.isVisible = false
                    btnLogin.isVisible = true
                    biometricLogin.checkbox.isChecked = true
                    if (intent.hasExtra("tag_is_system_logout") && intent.getBooleanExtra("tag_is_system_logout", false)) {
                        showBiometricErrorDialog()
                    }
                }
            } else {
                biometricLogin.isVisible = false
            }
        }

        // Check and navigate to Forgot Password if required
        if (PreferencesHolder.prefs?.getString("is_need_to_open_verification", null) == "true" &&
            PreferencesHolder.prefs?.getString("is_verification_from_forgot_password", null) == "true") {
            // Both flags must equal the string "true". The sign-up screen writes "false" for the
            // forgot-password flag, so only a pending forgot-password verification reopens that
            // screen here.
            navigateToForgotPassword()
        }
    }

    /**
     * Does nothing if no user JSON is stored under user_data_consumer, since Gson returns null for
     * null input. Otherwise, the user name saved here is read back into the email field the next
     * time this screen opens.
     */
    fun handleLoginSuccess() {
        val session = Gson().fromJson(PreferencesHolder.prefs?.getString("user_data_consumer", null), User::class.java)

        session?.let {
            BaseActivity.clearSession()
            PreferencesHolder.prefs?.let { prefs ->
                val editor = prefs.edit()
                editor.putString("biometric_user_name", userNameInput)
                editor.apply()
            }

            // Analytics call a phone login "Mobile", not "Phone".
            val method = if (loginType == "Phone") "Mobile" else "Email"
            if (!isSystemLogoutDialogShown) {
                AnalyticsTracker.trackSignIn(method, "success")
            }
            val signedIdentifier = it.email
            val eventValues = HashMap<String, Any>()
            // UserId is added only when the stored user has an email, so the AppsFlyer event may
            // carry an empty map.
            if (signedIdentifier != null) {
                eventValues["UserId"] = signedIdentifier
            }
            AppsFlyerLib.getInstance().logEvent(applicationContext, "af_login", eventValues)

            AnalyticsManager.firebaseAnalytics?.logEvent("login", Bundle().apply {
                putString("method", method)
                putString("Status", "success")
            })
            // CLEAR_TASK together with NEW_TASK empties the task before the main screen starts, so
            // no sign-in screen is left beneath it. The extra marks the start as coming from
            // authentication.
            startActivity(Intent(this, QuanomexMainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("tag_is_from_auth", true)
            })
            finish()
        }
    }

    /**
     * Both validate calls run before either result is checked, so neither is skipped. Phone input
     * goes through ViewUtils.formatPhoneNumber and email input is only trimmed. The password is
     * trimmed too, so leading and trailing spaces never reach login.
     */
    fun attemptLogin() {
        binding?.apply {
            val isEmailOrPhoneValid = emailInput.validate()
            val isPasswordValid = passwordField.validate()
            userNameInput = if (loginType == "Phone") {
                ViewUtils.formatPhoneNumber(emailInput.getInputText())
            } else {
                emailInput.getInputText().trim()
            }
            TextHelpers.hideKeyboard(this@QuanomexSignInActivity, continueBtn)
            TextHelpers.hideKeyboard(this@QuanomexSignInActivity, btnLogin)
            passwordInput = passwordField.getInputText().trim()
            if (isEmailOrPhoneValid && isPasswordValid) {
                // A pending verification flag, such as the one the sign-up screen writes, sends
                // the user to verification without calling login or showing loading.
                if (PreferencesHolder.prefs?.getString("is_need_to_open_verification", null) == "true") {
                    navigateToVerification(userNameInput)
                } else {
                    showLoading()
                    viewModel.login(getString(R.string.customer_platform_identifier), userNameInput!!, passwordInput!!)
                }
            }
        }
    }

    // Navigate to Verification Activity
    fun navigateToVerification(userName: String?) {
        // Unlike the sign-up version, this passes the current loginType and tag_is_from_log_in and
        // writes no preferences.
        val intent = Intent(this@QuanomexSignInActivity, VerificationActivity::class.java).apply {
            putExtra("tag_user_name", userName)
            putExtra("LoginType", loginType)
            putExtra("tag_is_from_log_in", true)
        }
        startActivity(intent)
    }

    // Navigate to Forgot Password Activity
    fun navigateToForgotPassword() {
        // The event source label follows loginType. The forgot-password screen receives the raw
        // field text and loginType, and its result comes back through forgotPasswordLauncher.
        var source = "log in via email"
        if (loginType == "Phone") {
            intent.putExtra("Phone", binding?.emailInput?.getInputText())
            source = "log in via mobile"
        }
        val prop = JSONObject()
        try {
            prop.put("Source", source)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        AnalyticsTracker.sendEvent(prop, "Forgot password (views)")
        forgotPasswordLauncher?.launch(
            ForgotPasswordActivity.newIntent(this@QuanomexSignInActivity).apply {
                putExtra("tag_user_name", binding?.emailInput?.getInputText())
                putExtra("LoginType", loginType)
            }, null)
    }

    // Builds the biometric prompt and starts authentication
    fun showBiometricErrorDialog() {
        // Set before the prompt starts, so a login that follows is not reported to trackSignIn.
        isSystemLogoutDialogShown = true
        val alertDialog = AlertDialogBuilder(
            this,
            getString(R.string.error_title),
            getString(R.string.system_session_ended_message),
            getString(R.string.cancel_button),
            getString(R.string.okay_button),
            false,
            false,
            15
        )

        // If biometricManager is still null the call is skipped and only the flag changes.
        biometricManager?.authenticate(alertDialog, ClickListenerB(this, 0))
    }
}
