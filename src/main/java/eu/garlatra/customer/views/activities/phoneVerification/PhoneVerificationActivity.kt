package eu.garlatra.customer.views.activities.phoneVerification

import app.injection.ActivityInjectionBase
import actions.ClickAction
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.backpress.BackPressHandler
import app.clicks.ClickRouter
import databinding.ActivityPhoneVerificationBinding
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.R
import extensions.showKeyboard
import inputs.InputStatusListener
import phoneverification.PhoneVerificationClickListener
import phoneverification.PhoneVerificationObserver
import phoneverification.PhoneVerificationViewModel
import phoneverification.TaggedCallback
import app.ui.TextHelpers

class PhoneVerificationActivity : ActivityInjectionBase(1) {

    var binding: ActivityPhoneVerificationBinding? = null
    val viewModel: PhoneVerificationViewModel by viewModels()
    var phone: String? = null
    val currentUserPhoneState = ArrayList<Any>()

    val codeObserver = PhoneVerificationObserver(this, 0)
    val errorObserver = PhoneVerificationObserver(this, 1)
    val successObserver = PhoneVerificationObserver(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneVerificationBinding.inflate(layoutInflater, null, false)
        // The binding is set just above, so the force-unwrap cannot fail here.
        setContentView(binding!!.root)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 28))

        // view model
        viewModel.codeState.observe(this, codeObserver)
        viewModel.errorState.observe(this, errorObserver)
        viewModel.successState.observe(this, successObserver)

        binding?.let {
            it.closeImageView.setOnClickListener(PhoneVerificationClickListener(this, 0))
            it.setPhoneNumber.setOnClickListener(PhoneVerificationClickListener(this, 1))

            it.phoneNumberInputView.setStatusListener(InputStatusListener(this, 29))

            // actions on click of buttons
            it.setPhoneNumberButton.setOnClickListener(ClickRouter(11, this, it))
            it.sentConfirmationCodeButton.setOnClickListener(PhoneVerificationClickListener(this, 2))
            it.verifyConfirmationCodeButton.setOnClickListener(PhoneVerificationClickListener(this, 3))
        }

        // phone number passed by the caller
        phone = intent?.extras?.getString("arg_user_phone", null)
        binding?.let {
            val phoneInput = it.phoneNumberTextInputEditText
            // The same field gets R.string.warning_phone_number when a code is requested with no
            // phone set.
            phoneInput.setValidationTextError(getString(2131951800))

            // update UI based if phone number exist or not
            if (!phone.isNullOrEmpty()) {
                // user has phone number set.
                showCodeInput()
                // The code is sent automatically only while the application's startTime is still
                // 0.
                if ((application as GarlatraApplication).startTime == 0L) {
                    sendVerificationCode()
                }
            } else {
                // user does NOT have phone number set
                showPhoneInput()
                // The keyboard opens on the phone field so the user can type a number right away.
                phoneInput.input.showKeyboard()
            }

            viewModel.getClientConfig(getString(2131951706))

            // country code picker
            it.ccp.setEditText_registeredCarrierNumber(phoneInput.input)
            // Tying the picker to the input lets it read and format the number together with the
            // selected country.
            it.ccp.setOnCountryChangeListener(TaggedCallback(it, 0))
        }
    }

    fun showCodeInput() {
        binding?.let {
            it.verificationCodeLayout.visibility = View.VISIBLE
            it.phoneNumberLayout.visibility = View.GONE
            // The message interpolates phone, which may still be null if this is called before a
            // number is set.
            it.labelPhoneVerificationEnterCode.text = getString(R.string.message_confirmation_code_sent, phone)
            it.verificationCodeTextInputEditText.input.showKeyboard()

            // "Change number." must appear in the label text for the clickable span to attach.
            TextHelpers.setClickableSpan(this, it.labelPhoneVerificationEnterCode,
                    it.labelPhoneVerificationEnterCode.text.toString(), null, null, "Change number.",
                    ClickAction(this, 4))
        }
    }

    fun showPhoneInput() {
        binding?.let {
            it.phoneNumberLayout.visibility = View.VISIBLE
            it.verificationCodeLayout.visibility = View.GONE
            // Clearing any typed code means a stale code cannot be submitted after the number
            // changes.
            it.verificationCodeTextInputEditText.setInputText("")
        }
    }

    fun sendVerificationCode() {
        binding?.let {
            if (!phone.isNullOrEmpty()) {
                showLoading()
                viewModel.sendVerificationCode(phone!!)
            } else {
                // With no number, no request is made and no loading state is shown; only the field
                // error is set.
                it.phoneNumberTextInputEditText.setValidationTextError(getString(R.string.warning_phone_number))
            }
        }
    }
}
