/*
 * Lets the user change their password. onCreate builds the view binding by hand and keeps the
 * update button enabled only while the new password passes the strength check and the old one is
 * non-empty; submitting goes through a click listener. resultObserver watches the view model's
 * viewState: success leads to onPasswordChanged, and an error shows its message and leaves the
 * screen open. The stay-signed-in checkbox is shown only when the device can authenticate
 * biometrically. If it is ticked at success, a biometric prompt runs before the screen closes;
 * otherwise a toast is shown and the activity finishes.
 */
package eu.garlatra.customer.views.activities.changePassword

import app.ui.TextHelpers
import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import account.observers.ActionDispatcher
import androidx.lifecycle.Observer
import app.changepassword.ChangePasswordClickListener
import app.result.ApiResult
import base.BaseViewActivity
import biometric.AlertDialogBuilder
import biometric.BiometricHelper
import app.changepassword.ChangePasswordViewModel
import databinding.FormScreenBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.customviews.ActionToolbar
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.PasswordStrengthIndicator
import prefs.PreferencesHolder
import androidx.viewbinding.ViewBindings

class ChangePasswordActivity : BaseViewActivity(8) {

    /**
     * Without the by delegate this holds the Lazy, not the view model, so each use goes through
     * value. The view model is created on first access and scoped to this activity.
     */
    val viewModel = viewModels<ChangePasswordViewModel>()
    /**
     * Null until onCreate has found every required view, so the null-safe calls elsewhere do
     * nothing before then.
     */
    var binding: FormScreenBinding? = null
    /**
     * Only read in resultObserver's error branch within this class.
     */
    var savedPassword: String? = null
    /**
     * Stays null until onCreate finishes wiring the screen; while null, onPasswordChanged takes
     * the plain finish path.
     */
    private var passwordManager: BiometricHelper? = null

    /**
     * Any status other than SUCCESS or ERROR falls through the when without action.
     */
    private val resultObserver = Observer<ApiResult<*>> {
        when (it.status) {
            Status.SUCCESS -> onPasswordChanged()
            Status.ERROR -> {
                if (savedPassword != null) {
                    passwordManager?.canAuthenticate()
                }
                // The message is shown whether or not savedPassword is set, and the activity does
                // not finish, so the user can retry.
                showErrorMessage(it.message)
            }
        }
    }

    /**
     * With "stay signed in" ticked the new password is kept for biometric sign-in once a scan
     * confirms it (ActionDispatcher 0 then finishes); otherwise the screen finishes at once.
     */
    fun onPasswordChanged() {
        // The loading indicator is hidden before branching, so it is gone both under the biometric
        // prompt and on the plain finish path.
        dismissLoading()
        val stay = binding?.staySignedIn as CustomCheckbox?
        val manager = passwordManager
        // All four checks must pass. For example, a visible but unticked checkbox, or a helper not
        // yet created, goes straight to showSuccessAndFinish.
        if (stay != null && stay.visibility == View.VISIBLE && stay.checkbox.isChecked && manager != null) {
            manager.authenticate(
                AlertDialogBuilder(this, getString(R.string.biometric_provider), getString(R.string.biometric_enable_message),
                    getString(R.string.biometric_enable_title), getString(R.string.cancel), false, false, 255),
                ActionDispatcher(this, 0)
            )
        } else {
            showSuccessAndFinish()
        }
    }

    fun showSuccessAndFinish() {
        // The screen is tracked on every successful finish, including the one reached from
        // onPasswordChangeResult.
        AnalyticsTracker.trackScreen("Change Password")

        // If the network is gone by now, the no-internet text replaces the success text, but the
        // activity still finishes.
        val message = if (!TextHelpers.isNetworkAvailable(this)) {
            getString(R.string.failure_no_internet_message)
        } else {
            getString(R.string.password_changed)
        }
        message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every view below is looked up in this inflated tree before anything is set as content.
        val view = layoutInflater.inflate(2131558437, null, false)
        // Id reported when a required view is missing from the layout
        var missingId = 2131362053
        val button = ViewBindings.findChildViewById(view, 2131362053) as Button?
        if (button != null) {
            missingId = 2131363124
            val newPasswordInput = ViewBindings.findChildViewById(view, 2131363124) as CustomTextInputEditText?
            if (newPasswordInput != null) {
                missingId = 2131363126
                val oldPasswordInput = ViewBindings.findChildViewById(view, 2131363126) as CustomTextInputEditText?
                if (oldPasswordInput != null) {
                    missingId = 2131363649
                    val staySignedInCheckbox = ViewBindings.findChildViewById(view, 2131363649) as CustomCheckbox?
                    if (staySignedInCheckbox != null) {
                        missingId = 2131363972
                        val strengthIndicator =
                            ViewBindings.findChildViewById(view, 2131363972) as PasswordStrengthIndicator?
                        if (strengthIndicator != null) {
                            missingId = 2131364380
                            val actionToolbar = ViewBindings.findChildViewById(view, 2131364380) as ActionToolbar?
                            if (actionToolbar != null) {
                                // Built only once all six views exist, which is why the extra
                                // casts below cannot fail on null.
                                binding = FormScreenBinding(
                                    view as LinearLayout,
                                    button,
                                    newPasswordInput,
                                    oldPasswordInput,
                                    staySignedInCheckbox,
                                    strengthIndicator,
                                    actionToolbar,
                                    0
                                )
                                setContentView(binding!!.root)
                                // The activity is the lifecycle owner, so results stop arriving
                                // once it is destroyed.
                                viewModel.value.viewState.observe(this, resultObserver)

                                binding?.apply {

                                    (toolbar as ActionToolbar).apply {
                                        setOnBackPressListener(ChangePasswordClickListener(this@ChangePasswordActivity, 0))
                                        val menuClickListener = View.OnClickListener { }
                                        val toolbarBinding = this.binding
                                        if (toolbarBinding != null) {
                                            (toolbarBinding.menuLayout as RelativeLayout).visibility = View.GONE
                                            val menuText = toolbarBinding.menuText
                                            menuText.visibility = View.VISIBLE
                                            menuText.text = ""
                                            menuText.setOnClickListener(menuClickListener)
                                        }
                                    }

                                    // The listener checks both fields and sends the change; the
                                    // observer then finishes with the result.
                                    (updateBtn as Button).setOnClickListener(ChangePasswordClickListener(this@ChangePasswordActivity, 1))

                                    (oldPasswordInput as CustomTextInputEditText).setOnTextChangeListener {
                                        // Every edit in either field re-runs the enable check, so
                                        // the button tracks both fields as the user types.
                                        updateSubmitButton()
                                    }

                                    (newPasswordInput as CustomTextInputEditText).apply {
                                        setOnTextChangeListener {
                                            updateSubmitButton()
                                        }
                                    }
                                }

                                // Created after the binding, so the checkbox below can be
                                // configured right away.
                                passwordManager = BiometricHelper(this)
                                (binding?.staySignedIn as CustomCheckbox?)?.apply {
                                    if (passwordManager!!.canAuthenticate()) {
                                        visibility = View.VISIBLE
                                        // The box is pre-ticked when a biometric password is
                                        // already stored under this preference key.
                                        if (PreferencesHolder.prefs
                                                ?.getString("biometric_user_password", null) != null
                                        ) {
                                            checkbox.isChecked = true
                                        }
                                    } else {
                                        visibility = View.GONE
                                    }
                                }
                                // Returning here is the only way to skip the missing-view
                                // exception below.
                                return
                            }
                        }
                    }
                }
            }
        }
        // The resource name, not the raw id, goes into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {

        /** A finished change reported by a callback: the screen confirms and closes. */
        @JvmStatic
        fun onPasswordChangeResult(activity: ChangePasswordActivity) {
            // This goes straight to the toast and finish, skipping the biometric step in
            // onPasswordChanged.
            activity.showSuccessAndFinish()
        }

        /**
         * Declared in the companion, so the activity's own listeners can call it as a member. A
         * new password that fails validatePassword keeps the button disabled even when the old
         * field is filled, and an empty old field does the same.
         */
        fun ChangePasswordActivity.updateSubmitButton() {
            binding?.apply {
                (updateBtn as Button).isEnabled =
                    (passwordStrength as PasswordStrengthIndicator).validatePassword(
                        (newPasswordInput as CustomTextInputEditText).getInputText()
                    ) &&
                            (oldPasswordInput as CustomTextInputEditText).getInputText().isNotEmpty()
            }
        }
    }
}
