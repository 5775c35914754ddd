/*
 * Verifies the user's phone number on one screen with two layouts: one for the phone number and
 * one for the confirmation code. showPhoneInput and showCodeInput each make one layout visible and
 * hide the other. A number passed in "arg_user_phone" opens the code layout at once. Sending and
 * checking the code go through the view model, whose country, send-code and verify-code states
 * each have their own PhoneVerificationObserver index. The binding's emailInput holds the phone
 * number and is attached to the country picker. nameInput is the field focused in the code layout.
 */
package eu.garlatra.customer.views.activities.phoneVerification

import app.injection.ActivityInjectionBase
import ui.spans.LinkSpan
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.backpress.BackPressHandler
import app.clicks.ClickRouter
import databinding.ActivityPhoneVerificationBinding
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.R
import app.observers.ViewUtils
import eu.garlatra.customer.domain.models.AvailableCountry
import app.dispatch4.DispatchLambda as InputStatusListener
import phoneverification.PhoneVerificationClickListener
import phoneverification.PhoneVerificationObserver
import phoneverification.PhoneVerificationViewModel
import phoneverification.TaggedCallback
import app.ui.TextHelpers

class PhoneVerificationActivity : ActivityInjectionBase(1) {

    var binding: ActivityPhoneVerificationBinding? = null
    val viewModel: PhoneVerificationViewModel by viewModels()
    /**
     * Comes from "arg_user_phone" and stays null when that extra is absent. Both showCodeInput's
     * message and sendVerificationCode read it.
     */
    var phoneNumber: String? = null
    /** The countries whose numbers can be verified. */
    val unusedList = ArrayList<AvailableCountry>()

    val codeObserver = PhoneVerificationObserver(this, 0)
    val errorObserver = PhoneVerificationObserver(this, 1)
    val successObserver = PhoneVerificationObserver(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneVerificationBinding.inflate(layoutInflater, null, false)
        setContentView(binding!!.root)
        // Back presses go to BackPressHandler 28, removed together with this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 28))

        // view model
        viewModel.countryState.observe(this, codeObserver)
        viewModel.sendCodeState.observe(this, errorObserver)
        viewModel.verifyCodeState.observe(this, successObserver)

        binding?.let {
            it.closeImageView.setOnClickListener(PhoneVerificationClickListener(this, 0))
            it.setPhoneNumber.setOnClickListener(PhoneVerificationClickListener(this, 1))

            it.inputView.setOnPrimaryClick { InputStatusListener(this, 29)() }

            // actions on click of buttons
            it.setPhoneNumberButton.setOnClickListener(ClickRouter(11, this, it))
            it.sentConfirmationCodeButton.setOnClickListener(PhoneVerificationClickListener(this, 2))
            it.verifyConfirmationCodeButton.setOnClickListener(PhoneVerificationClickListener(this, 3))
        }

        // phone number passed by the caller
        phoneNumber = intent?.extras?.getString("arg_user_phone", null)
        binding?.let {
            val phoneInput = it.emailInput
            phoneInput.setValidationTextError(getString(2131951800))

            // update UI based if phone number exist or not
            if (!phoneNumber.isNullOrEmpty()) {
                // user has phone number set.
                showCodeInput()
                // A code is sent automatically only when the application's startTime is 0L;
                // otherwise the code layout opens without a new request.
                if ((application as GarlatraApplication).startTime == 0L) {
                    sendVerificationCode()
                }
            } else {
                // user does NOT have phone number set
                showPhoneInput()
                phoneInput.input?.let { input -> ViewUtils.focusAndShowKeyboard(input) }
            }

            viewModel.getClientConfig(getString(2131951706))

            // country code picker
            it.countryPicker.registerCarrierNumberEditText(phoneInput.input)
            // Binding the picker to the phone field's edit text lets it work on the number typed
            // there. Country changes are reported to TaggedCallback index 0, which gets the
            // binding.
            it.countryPicker.setOnCountryChangeListener(TaggedCallback(it, 0))
        }
    }

    /**
     * Writes the sent-to message with phoneNumber before calling setSpannedLinks. That order
     * matters because setSpannedLinks is passed the label's current text together with the "Change
     * number." phrase and LinkSpan 4.
     */
    fun showCodeInput() {
        binding?.let {
            it.verificationCodeLayout.visibility = View.VISIBLE
            it.phoneNumberLayout.visibility = View.GONE
            it.labelPhoneVerificationEnterCode.text = getString(R.string.message_confirmation_code_sent, phoneNumber)
            it.nameInput.input?.let { input -> ViewUtils.focusAndShowKeyboard(input) }

            TextHelpers.setSpannedLinks(this, it.labelPhoneVerificationEnterCode,
                    it.labelPhoneVerificationEnterCode.text.toString(), null, null, "Change number.",
                    LinkSpan(this, 4))
        }
    }

    /**
     * Also empties nameInput, so a code typed earlier is gone when the code layout is shown again.
     */
    fun showPhoneInput() {
        binding?.let {
            it.phoneNumberLayout.visibility = View.VISIBLE
            it.verificationCodeLayout.visibility = View.GONE
            it.nameInput.setInputText("")
        }
    }

    /**
     * Does nothing while binding is null. With a number, loading is shown and the request goes to
     * the view model. With a null or empty number, only a warning is set on the phone field and no
     * request is made.
     */
    fun sendVerificationCode() {
        binding?.let {
            if (!phoneNumber.isNullOrEmpty()) {
                showLoading()
                viewModel.sendVerificationCode(phoneNumber!!)
            } else {
                it.emailInput.setValidationTextError(getString(R.string.warning_phone_number))
            }
        }
    }
}
