/*
 * Shows the sign-up form. onCreateView inflates the layout and builds FormLayoutBinding by hand,
 * failing with the name of the first missing child view. onViewCreated then wires that binding to
 * the activity-scoped IdentityViewModel, the register button, text listeners, a "Log in" link and
 * a biometric checkbox. updateButtonState enables the register button only when secondaryView's
 * text passes footerView's check and imageView validates. binding is lateinit, so onCreateView
 * must run before onViewCreated, updateButtonState or submitForm.
 */
package quanomex.signup.ui

import app.base.BaseActivity
import android.text.style.ClickableSpan
import androidx.viewbinding.ViewBindings
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import fragments.BaseFragment
import biometric.BiometricHelper
import app.databinding.FormLayoutBinding
import app.observers.ResultObserver
import app.observers.ViewUtils
import app.ui.TextHelpers
import app.ui.adapters.ClickActionListener
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.PasswordStrengthIndicator

class QuanomexSignUpFragment : BaseFragment() {
    lateinit var binding: FormLayoutBinding
    /**
     * activityViewModels scopes the view model to the hosting activity, so anything else in that
     * activity asking for IdentityViewModel gets this same instance.
     */
    val viewModel: IdentityViewModel by activityViewModels()
    private val resultObserver = ResultObserver(this, 15)

    /**
     * Stays null until onViewCreated builds it from the activity.
     */
    var authState: BiometricHelper? = null
    var emailValue: String? = null
    var passwordValue: String? = null

    // The names the register button (ClickActionListener 11) reads and writes.
    var email: String?
        get() = emailValue
        set(value) {
            emailValue = value
        }
    var password: String?
        get() = passwordValue
        set(value) {
            passwordValue = value
        }
    /**
     * lazyOf takes an already computed value, so reading this property resolves viewModel at once
     * and needs the fragment attached.
     */
    val viewModelLazy: Lazy<IdentityViewModel> get() = lazyOf(viewModel)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558613, container, false)
        // Binds each required child view; the id of the first missing one is reported
        var id = 2131362163
        val termsButton = ViewBindings.findChildViewById(view, 2131362163) as Button?
        if (termsButton != null) {
            id = 2131363116
            val emailInput = ViewBindings.findChildViewById(view, 2131363116) as CustomTextInputEditText?
            if (emailInput != null) {
                id = 2131363117
                val passwordInput = ViewBindings.findChildViewById(view, 2131363117) as CustomTextInputEditText?
                if (passwordInput != null) {
                    id = 2131363396
                    val privacyPolicy = ViewBindings.findChildViewById(view, 2131363396) as TextView?
                    if (privacyPolicy != null) {
                        id = 2131363397
                        val alreadyAccount = ViewBindings.findChildViewById(view, 2131363397) as TextView?
                        if (alreadyAccount != null) {
                            id = 2131363623
                            val termsCheckbox = ViewBindings.findChildViewById(view, 2131363623) as CustomCheckbox?
                            if (termsCheckbox != null) {
                                id = 2131363770
                                val termsLayout = ViewBindings.findChildViewById(view, 2131363770) as LinearLayout?
                                if (termsLayout != null) {
                                    id = 2131363973
                                    val passwordStrength =
                                        ViewBindings.findChildViewById(view, 2131363973) as PasswordStrengthIndicator?
                                    if (passwordStrength != null) {
                                        // The inflated root must be a ScrollView, otherwise this
                                        // cast throws ClassCastException.
                                        binding = FormLayoutBinding(
                                            (view as ScrollView),
                                            termsButton,
                                            emailInput,
                                            passwordInput,
                                            privacyPolicy,
                                            alreadyAccount,
                                            termsCheckbox,
                                            termsLayout,
                                            passwordStrength
                                        )
                                        return view
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the recorded id into its full resource name, so the message names
        // the missing view instead of giving a bare number.
        val name = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle owner rather than the fragment's, so observation is
        // tied to this view instance.
        viewModel.result.observe(viewLifecycleOwner, resultObserver)
        val termsAndConditions = baseActivity()
        val privacyPolicyUrl = (binding.bottomContainer as TextView)
        val termsConditionsText = getString(2131952528)
        TextHelpers.setPrivacyPolicyText(
            termsAndConditions,
            privacyPolicyUrl,
            termsConditionsText,
            null,
            null,
            null
        )
        val registerButton = binding.actionView as Button
        // The button's enabled state is recomputed only by the two text listeners below, so until
        // the first edit it keeps whatever state the layout gives it.
        registerButton.setOnClickListener(ClickActionListener(11, binding, this))
        (binding.imageView as CustomTextInputEditText)
            .setOnTextChangeListener { updateButtonState(this) }
        (binding.secondaryView as CustomTextInputEditText)
            .setOnTextChangeListener { updateButtonState(this) }

        val context = getContext()
        // getContext is null once the fragment is detached, and in that case the "Log in" link is
        // not set up.
        if (context != null) {
            val registerText = getString(2131952534)
            (binding.titleView as TextView).let { tv ->
                TextHelpers.setLinkSpan(
                    context as ContextWrapper, tv, registerText, "Log in",
                object : ClickableSpan() { override fun onClick(widget: View) {
                    // Tapping "Log in" within registerText sends a back press to the hosting
                    // activity; baseActivity() may be null, and then nothing happens.
                    this@QuanomexSignUpFragment.baseActivity()?.onBackPressed()
                } })
            }
        }
        ViewUtils.addClickEffect(registerButton)
        // requireActivity throws IllegalStateException if the fragment is not attached.
        authState = BiometricHelper(requireActivity())

        // Visibility 0 and 8 are View.VISIBLE and View.GONE, so the checkbox is shown and
        // pre-checked only when the device can authenticate, and removed from the layout
        // otherwise.
        if (authState!!.canAuthenticate()) {
            (binding.subtitleView as CustomCheckbox).setVisibility(0)
            (binding.subtitleView as CustomCheckbox).getCheckbox().setChecked(true)
        } else {
            (binding.subtitleView as CustomCheckbox).setVisibility(8)
        }
    }

    /**
     * The cast throws if the host is not a QuanomexSignUpActivity or if baseActivity() returns
     * null.
     */
    fun submitForm() {
        (baseActivity() as QuanomexSignUpActivity).navigateToVerification(
            (binding.imageView as CustomTextInputEditText).getInputText()
        )
    }

    companion object {
        const val defaultFlag = 0

        @JvmStatic
        fun updateButtonState(quanomexSignUp: QuanomexSignUpFragment) {
            val binding = quanomexSignUp.binding;
            (binding.actionView as Button)
                .setEnabled(
                    (binding.footerView as PasswordStrengthIndicator).validatePassword(
                        (binding.secondaryView as CustomTextInputEditText).getInputText()
                    ) && (binding.imageView as CustomTextInputEditText).validate()
                );
        }
    }
}
