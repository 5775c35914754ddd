package eu.garlatra.customer.views.activities.signUp

import analytics.SignUpAnalytics
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.edit
import androidx.lifecycle.Observer
import app.injection.ActivityInjectionBase
import com.google.gson.Gson
import config.AppFlavor
import databinding.ActivitySignUpBinding
import app.checkout.ui.DateTimePickerDialog
import app.chat.callbacks.DateChangedListener
import app.chat.callbacks.TimeChangedListener
import account.observers.ActionDispatcher
import app.chat.callbacks.DialogHelper
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.MediaSource
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.main.MainActivity
import formatting.format
import mediasource.MediaStoreBottomSheet
import app.payment.StripeManager
import biometric.BiometricHelper
import prefs.PreferencesHolder
import app.result.ActivityResultHandler
import app.storage.UserStorage
import signup.EmailFocusListener
import signup.SignUpClickListener
import signup.SignUpHelper
import signup.SignUpObserver
import signup.SignUpViewModel
import app.analytics2.AnalyticsTracker
import app.ui.TextHelpers
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class SignUpActivity : ActivityInjectionBase(6) {

    var binding: ActivitySignUpBinding? = null

    /** The id of the media source chosen in the "how did you hear about us" sheet. */
    var mediaSourceId: Int? = 0

    var signUpHelper: MediaStoreBottomSheet? = null
    var savedTime: Long = 0

    var address: Address? = null
    var mIsGuest: Boolean = false

    var datePicker: DateTimePickerDialog? = null
    var permissionHelper: BiometricHelper? = null

    var pendingMessage: String? = null
    var pendingTag: String? = null

    lateinit var stripeManager: StripeManager

    val viewModel by viewModels<SignUpViewModel>()

    val mediaSources = ArrayList<MediaSource>()
    val stateItems = ArrayList<AvailableCountry>()
    var selectedMediaSourcePosition = -1

    val dateSetListener = DateChangedListener(this, 2)

    val dateValidator = TimeChangedListener(2)

    /**
     * One observer class serves the three results, told apart by the index: the sign-up result,
     * the countries offered for the phone number and the media sources.
     */
    val signUpObserver = SignUpObserver(this, 0)
    val countriesObserver = SignUpObserver(this, 1)
    val mediaSourcesObserver = SignUpObserver(this, 2)

    val clickListener = View.OnClickListener { view: View ->
        val binding = binding ?: return@OnClickListener
        when (view) {
            // Tapping the date component opens the picker, whose latest selectable date is 18
            // years before today.
            binding.inputActivitySignupBirthday -> datePicker?.showDateView()
            binding.manageAccountLabel -> {
                // The account label toggles the permission checkbox and scrolls to it only when it
                // becomes visible.
                if (binding.checkboxActivitySignupBiometric.visibility != View.VISIBLE) {
                    binding.checkboxActivitySignupBiometric.visibility = View.VISIBLE
                    scrollToGroup(binding.checkboxActivitySignupBiometric, true)
                } else {
                    binding.checkboxActivitySignupBiometric.visibility = View.GONE
                    scrollToGroup(binding.checkboxActivitySignupBiometric, false)
                }
            }
        }
    }

    lateinit var activityLauncher: ActivityResultLauncher<Intent>

    fun setAddress(address: Address?) {
        if (address != null) {
            binding?.labelActivitySignupPostcode?.setValue(address.format())
        }
        // The container is marked successful even when the address is null, as it is after the
        // manual-address button.
        binding?.labelActivitySignupPostcode?.setBackgroundResource(R.drawable.background_layout_successfully)
        // The field is assigned after the display update, so a null address clears it but keeps
        // the previously shown text.
        this.address = address
    }

    fun navigateAfterAuth(response: AuthResponse?) {

        if (response != null) {
            // An absent or empty refer message becomes "", which the registered-user path then
            // leaves out of the intent.
            val referMessage =
                if (response.referMessage != null && response.referMessage!!.isNotEmpty()) response.referMessage!! else ""

            if (mIsGuest) {
                val result = Intent()
                result.putExtra("tag_refer_message", referMessage)
                // Guest sign-up returns to the caller with result code 10000 instead of opening
                // MainActivity, so the screen that asked for registration can carry on with the
                // refer message.
                setResult(10000, result)
                finish()
            } else {
                val intent = Intent(this@SignUpActivity, MainActivity::class.java)
                if (!TextUtils.isEmpty(referMessage)) intent.putExtra(
                    "tag_refer_message",
                    referMessage
                )
                intent.putExtra("tag_is_from_auth", true)
                // CLEAR_TASK with NEW_TASK drops the whole back stack, so Back from MainActivity
                // cannot return to the sign-up screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                setResult(10000, intent)
                finish()
            }
        }
    }

    fun setupTermsLabel() {

        binding?.let {
            TextHelpers.setPrivacyPolicyText(this, it.labelActivitySignupTerms,
                getString(R.string.by_registering_you_agree_to_terms_condition_and_privacy_policy),
                address?.countryID,
                null, null)
        }
    }

    fun handleAuthResponse(response: AuthResponse?) {
        // Loading is hidden before the null check, so a null response still clears the spinner but
        // then does nothing else.
        dismissLoading()
        if (response != null) {
            // Success is detected by comparing the server message with a localized string
            // resource, so the check only passes when both texts match exactly in the current
            // locale.
            if (getString(R.string.alert_success_signup) == response.message) {
                val gson = Gson()
                val json = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                val user: User? = gson.fromJson(json, User::class.java)

                val useremail = user?.email

                SignUpAnalytics.trackSignUp("Email", "success", mIsGuest)

                PreferencesHolder.prefs?.edit {
                    // The stored referral code is set to empty once sign-up succeeds, so onCreate
                    // no longer prefills it on a later sign-up.
                    this.putString("pref_user_refer_code", "")
                }

                stripeManager.reset()

                // When a zip message is present, navigation waits until the dialog is dismissed;
                // otherwise it happens at once.
                if (response.zipMessage != null && response.zipMessage!!.isNotEmpty()) DialogHelper.showInfoDialog(this, response.zipMessage, false) { navigateAfterAuth(response) } else navigateAfterAuth(response)
            } else {
                showErrorMessage(response.message)

                val type = if (mIsGuest) "Guest" else "Registered User"
                AnalyticsTracker.trackSignUp(type, "Email",
                    "fail")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySignUpBinding.inflate(layoutInflater)
        this.binding = binding


        setContentView(binding.root)


        // The launcher is registered in onCreate, because result launchers must be registered
        // before the activity is started.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 21))


        // Observers are bound to this activity's lifecycle, so they stop delivering once it is
        // destroyed.
        viewModel.getMediaResult().observe(this, signUpObserver)

        viewModel.getCountriesResult().observe(this, countriesObserver)

        viewModel.getIdentityResult().observe(this, mediaSourcesObserver)

        // Observers are attached before start and loadClientDetails, so no result they post is
        // missed.
        viewModel.start()

        viewModel.loadClientDetails(getString(R.string.country_code))
        signUpHelper = MediaStoreBottomSheet().apply { signUpHelper = SignUpHelper(this@SignUpActivity, binding) }



        binding.apply {
            inputActivitySignupEmail.setValidationTextError(getString(R.string.alert_valid_email))
            inputActivitySignupEmail.setEmptyTextError(getString(R.string.alert_empty_email))
            inputActivitySignupFirstName.setEmptyTextError(getString(R.string.alert_first_name))
            inputActivitySignupLastName.setEmptyTextError(getString(R.string.alert_last_name))
            inputActivitySignupPassword.setEmptyTextError(getString(R.string.alert_empty_password))
            inputActivitySignupPhoneNumber.setEmptyTextError(getString(R.string.alert_empty_phone))

            countryCodePickerActivitySignup.registerCarrierNumberEditText(inputActivitySignupPhoneNumber.input)
            // Changing the country empties the linked phone field so a number entered for the old
            // country code is not kept.
            countryCodePickerActivitySignup.setOnCountryChangeListener {
                inputActivitySignupPhoneNumber.setInputText("")
            }

            // Latest selectable date of birth: 18 years before today
            val now = Calendar.getInstance()
            // Calendar field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH, so this moves today back
            // 18 years, e.g. 15 March 2024 becomes 15 March 2006.
            now[now[1] - 18, now[2]] = now[5]
            val endTime = now.timeInMillis

            datePicker = DateTimePickerDialog(this@SignUpActivity,
                endTime, dateSetListener, dateValidator, false)

            // Closing the picker writes the chosen date into the birthday field.
            datePicker!!.onCloseListener = ActionDispatcher(this@SignUpActivity, 1)


            setupTermsLabel()

            if (!TextUtils.isEmpty(PreferencesHolder.prefs?.getString("pref_user_refer_code",
                    null))) inputActivitySignupReferralCode.setInputText(PreferencesHolder.prefs?.getString("pref_user_refer_code",
                null)!!)

            if (intent != null) checkboxActivitySignupMarketing.checkbox.isChecked =
                intent.getBooleanExtra("isHearOffer", false)

            // Guest mode is set only when a current user exists and is flagged as guest; otherwise
            // it stays false.
            if (UserStorage.getUser() != null && UserStorage.getUser()!!.isGuest == true) mIsGuest = true

            if (mIsGuest) {
                // Prefill the guest's saved address and date of birth
                val addressJson = PreferencesHolder.prefs?.getString("address_data_consumer", null)
                setAddress(Gson().fromJson(addressJson, Address::class.java))

                if (!TextUtils.isEmpty(UserStorage.getUser()?.dateOfBirth)) {
                    val getDateOfBirth: String? = UserStorage.getUser()?.dateOfBirth
                    // Stored dates of birth use MM/dd/yyyy and are shown as "dd / MM/ yyyy"; an
                    // unparseable value leaves the field empty.
                    val inputFormat: DateFormat = SimpleDateFormat("MM/dd/yyyy")

                    val formattedDate: String? = try {
                        val date = inputFormat.parse(getDateOfBirth)!!
                        SimpleDateFormat("dd / MM/ yyyy", Locale.US).format(date)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        null
                    }

                    if (formattedDate != null) {
                        inputActivitySignupBirthday.setValue(formattedDate)
                        val gson = Gson()
                        val json =
                            PreferencesHolder.prefs?.getString("user_data_consumer", null)
                        val user: User? =
                            gson.fromJson(json, User::class.java)

                        inputActivitySignupBirthday.tag = user?.dateOfBirth
                    }
                }
            }

            inputActivitySignupFirstName.input?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            inputActivitySignupLastName.input?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES

            val mFlowerBuilding = AppFlavor.getFlavor()

            // The offer section is hidden only for the "Woodies" flavor.
            if (mFlowerBuilding == "Woodies") {
                offerSection.visibility = View.GONE
            }

            val isPartnerFlavor: Boolean = AppFlavor.getFlavor() == "Quanomex"

            // The "Quanomex" flavor shows the partner group and its own account-management wording
            // instead of the default group.
            if (isPartnerFlavor) {
                partnerFlavorGroup.visibility = View.VISIBLE
                defaultFlavorGroup.visibility = View.GONE
                manageAccountLabel.text =
                    resources.getString(R.string.i_would_like_to_manage_my_grocery_account_myself)
            } else {
                partnerFlavorGroup.visibility = View.GONE
                defaultFlavorGroup.visibility = View.VISIBLE

                manageAccountLabel.text =
                    resources.getString(R.string.i_would_like_to_manage_my_account)
            }

            val emailFocusListener: View.OnFocusChangeListener =
                EmailFocusListener(
                        binding,
                    this@SignUpActivity)

            inputActivitySignupEmail.input?.onFocusChangeListener =
                emailFocusListener
        }


        with(binding) {

            inputActivitySignupBirthday.setOnClickListener(clickListener)
            inputActivitySignupBirthday.setOnPrimaryClick { datePicker?.showDateView() }
            manageAccountLabel.setOnClickListener(clickListener)
            // The form's buttons go to SignUpClickListener: 0 the sign-up, media-source and
            // address fields, 1 back, 2 sign in instead.
            btnSignUp.setOnClickListener(SignUpClickListener(this@SignUpActivity, 0))
            mediaSourceField.setOnClickListener(SignUpClickListener(this@SignUpActivity, 0))
            labelActivitySignupPostcode.setOnClickListener(SignUpClickListener(this@SignUpActivity, 0))
            toolbar.setOnBackPressListener(SignUpClickListener(this@SignUpActivity, 1))
            tvSignIn.setOnClickListener(SignUpClickListener(this@SignUpActivity, 2))
        }


        with(binding) {
            permissionHelper = BiometricHelper(this@SignUpActivity)


            // With the permission already granted, the checkbox starts visible and checked;
            // otherwise it stays hidden until the account label is tapped.
            if (permissionHelper!!.isGranted()) {


                checkboxActivitySignupBiometric.visibility = View.VISIBLE
                checkboxActivitySignupBiometric.checkbox.isChecked = true
            } else {
                checkboxActivitySignupBiometric.visibility = View.GONE
            }
        }
    }


    /** After an address comes back, its field shows as filled or still missing. */
    fun checkFields() {
        val binding = binding ?: return
        if (binding.labelActivitySignupPostcode.getValue().trim().isEmpty()) binding.labelActivitySignupPostcode.resetState()
    }

    fun scrollToGroup(group: ViewGroup?, scroll: Boolean) {
        val binding = binding
        if (binding != null && scroll) {
            // Scrolling is posted so it runs after layout, when the group's top reflects its new
            // visibility.
            binding.scrollView.post {
                if (group != null) binding.scrollView.smoothScrollTo(0, group.top)
            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }

}
