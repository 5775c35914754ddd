/*
 * Runs the customer sign-up screen: it builds the form from view binding, fills it from stored
 * preferences and the signed-in guest user, and passes button taps and view-model results to the
 * signup helper classes, which read and write this activity's state through its public properties.
 * A sign-up result comes back as an AuthResponse through authResponseObserver to
 * handleAuthResponse. A message equal to the success string clears the stored refer code, resets
 * the Stripe manager and then calls navigateAfterAuth. Guests hand a result back to the caller,
 * while registered users start MainActivity on a fresh task. onCreate must run first, because it
 * registers the result launcher, the observers, the date picker and the permission helper that the
 * handlers rely on.
 */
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
import biometric.BiometricHelper
import androidx.core.content.edit
import androidx.lifecycle.Observer
import app.injection.ActivityInjectionBase
import app.base.BaseActivity.Companion.clearSession as notifyAuthCompleted
import account.observers.ActionDispatcher
import app.chat.callbacks.DateChangedListener
import app.chat.callbacks.TimeChangedListener
import app.result.ActivityResultHandler
import com.google.gson.Gson
import config.AppFlavor
import databinding.ActivitySignUpBinding
import app.checkout.ui.DateTimePickerDialog as DatePickerHelper
import app.chat.callbacks.DialogHelper as DialogUtils
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.MediaSource
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.main.MainActivity
import formatting.format as toDisplayAddress
import mediasource.MediaStoreBottomSheet as AddressHelper
import app.payment.StripeManager
import biometric.BiometricHelper as PermissionStatus
import prefs.PreferencesHolder
import app.storage.UserStorage
import signup.EmailFocusListener
import signup.SignUpClickListener
import signup.SignUpHelper
import signup.SignUpObserver
import signup.requestInputFocus
import signup.setDatePicker
import signup.setErrorText
import signup.setOnEndIconClickListener
import signup.SignUpViewModel
import app.analytics2.AnalyticsTracker
import app.ui.TextHelpers
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Screen state lives in the m-prefixed fields below; the properties near the end of the class
 * expose the same fields under the names the helper classes use.
 */
class SignUpActivity : ActivityInjectionBase(6) {

    /**
     * Null until onCreate inflates the layout, so handlers and methods outside onCreate check it
     * before touching views.
     */
    var binding: ActivitySignUpBinding? = null

    /**
     * Backs both pendingState and mediaSourceId; setting mediaSourceId to null stores 0 here.
     */
    var mPendingIsGuest = 0

    var signUpHelper: AddressHelper? = null
    /**
     * Read and written only through savedTime.
     */
    var mSaveTime: Long = 0

    /**
     * Cleared by setAddress(null), so a manual-address choice drops any earlier address.
     */
    var mAddress: Address? = null
    /**
     * Set in onCreate when the stored user is a guest; it decides both the navigation path after
     * sign-up and the user type sent to analytics on failure.
     */
    var mIsGuest: Boolean = false

    var mDatePicker: DatePickerHelper? = null
    var mPermissionHelper: PermissionStatus? = null

    /**
     * Backs pendingMessage; mPendingTitle below backs pendingTag.
     */
    var mPendingMessage: String? = null
    var mPendingTitle: String? = null

    /**
     * Must be assigned before a successful sign-up response arrives, since handleAuthResponse
     * calls reset on it.
     */
    lateinit var mStripeManager: StripeManager

    /**
     * The JVM name keeps this property's getter from clashing with the explicit getViewModel()
     * function further down.
     */
    @get:JvmName("viewModelProperty")
    val viewModel by viewModels<SignUpViewModel>()

    /**
     * Exposed as stateItems, while mFilteredItems is exposed both as countryItems and as
     * mediaSources, so both names reach the same list.
     */
    val mItems = ArrayList<AvailableCountry>()
    val mFilteredItems = ArrayList<MediaSource>()
    /**
     * -1 means nothing is selected; both selectedIndex and selectedMediaSourcePosition read and
     * write this one value.
     */
    var mSelectedPosition = -1

    val addressCallback: (Address?) -> Unit = { address -> setAddress(address) }

    /**
     * Accepts every timestamp.
     */
    val dateValidator: (Long) -> Boolean = { true }

    val authResponseObserver = Observer<AuthResponse?> { response ->
        handleAuthResponse(response)
    }

    val zipUnavailableObserver = Observer<Boolean> { isUnavailable ->
        if (isUnavailable) {
            // Only a true value shows the dialog; false is ignored.
            DialogUtils.showInfoDialog(this, getString(R.string.alert_zip_no), false) {}
        }
    }

    /**
     * On a taken email the field shows the error and takes focus, and loading is hidden because
     * the sign-up stops here.
     */
    val emailExistsObserver = Observer<Boolean> { isExist ->
        if (isExist) {
            binding?.emailInput?.setErrorText(getString(R.string.alert_email_exist))
            binding?.emailInput?.requestInputFocus()
            hideLoading()
        }
    }

    val clickListener = View.OnClickListener { view: View ->
        val binding = binding ?: return@OnClickListener
        when (view) {
            binding.dateOfBirthComponent -> mDatePicker?.setDatePicker(binding.dateOfBirthInput)
            binding.addressComponent -> binding.addressActions.currentLocationButton.performClick()
            // Toggles the permission checkbox; it scrolls to the checkbox only when it becomes
            // visible, since scrollToGroup ignores calls with false.
            binding.manageAccountLabel -> {
                if (binding.permissionCheckbox.visibility != View.VISIBLE) {
                    binding.permissionCheckbox.visibility = View.VISIBLE
                    scrollToGroup(binding.permissionCheckbox, true)
                } else {
                    binding.permissionCheckbox.visibility = View.GONE
                    scrollToGroup(binding.permissionCheckbox, false)
                }
            }
        }
    }

    /**
     * Assigned in onCreate; any launch before that throws because the property is lateinit.
     */
    lateinit var activityLauncher: ActivityResultLauncher<Intent>

    /**
     * A null address leaves the displayed text as it was but still clears mAddress and still
     * applies the success background.
     */
    fun setAddress(address: Address?) {
        if (address != null) {
            binding?.addressComponent?.setValue(address.toDisplayAddress())
        }
        binding?.addressComponent?.binding?.containerView?.setBackgroundResource(R.drawable.background_layout_successfully)
        mAddress = address
    }

    /**
     * A null response does nothing. The refer message becomes an empty string when it is missing
     * or empty, so callers never see null for it.
     */
    fun navigateAfterAuth(response: AuthResponse?) {

        if (response != null) {
            val referMessage =
                if (response.referMessage != null && response.referMessage!!.isNotEmpty()) response.referMessage!! else ""
            notifyAuthCompleted()

            // Guests return to the screen that opened sign-up with result code 10000 and the refer
            // message; nothing new is started.
            if (mIsGuest) {
                val result = Intent()
                result.putExtra("tag_refer_message", referMessage)
                setResult(10000, result)
                finish()
            } else {
                val intent = Intent(this@SignUpActivity, MainActivity::class.java)
                if (!TextUtils.isEmpty(referMessage)) intent.putExtra(
                    "tag_refer_message",
                    referMessage
                )
                intent.putExtra("tag_is_from_auth", true)
                // Clearing the task means Back from MainActivity cannot return to this sign-up
                // screen.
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
                mAddress?.countryID,
                null, null)
        }
    }

    /**
     * Loading is hidden for every response, including null, before anything else runs.
     */
    fun handleAuthResponse(response: AuthResponse?) {
        hideLoading()
        if (response != null) {
            // Success is recognised only by comparing the server message with the localized
            // success string, so a message in another language or with other wording takes the
            // failure branch.
            if (getString(R.string.alert_success_signup) == response.message) {
                val gson = Gson()
                val json = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                val user: User? = gson.fromJson(json, User::class.java)

                val useremail = user?.email

                SignUpAnalytics.trackSignUp("Email", "success", mIsGuest)

                // The refer code is emptied after a successful sign-up, so onCreate will not
                // prefill it again next time.
                PreferencesHolder.prefs?.edit {
                    this.putString("pref_user_refer_code", "")
                }

                mStripeManager.reset()

                // With a zip message the user must close the dialog before navigation continues;
                // without one, navigation runs at once.
                if (response.zipMessage != null && response.zipMessage!!.isNotEmpty()) DialogUtils.showInfoDialog(this, response.zipMessage, false) { navigateAfterAuth(response) } else navigateAfterAuth(response)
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
        // The address screen opened from the postcode field answers through ActivityResultHandler 21.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 21))


        // All three LiveData observers are tied to this activity's lifecycle, so they stop
        // delivering after destroy.
        viewModel.authResponse.observe(this, authResponseObserver)

        viewModel.emailExists.observe(this, emailExistsObserver)

        viewModel.zipUnavailable.observe(this, zipUnavailableObserver)

        // The sign-up, country and media-source results go to SignUpObserver (0, 1, 2).
        viewModel.getMediaResult().observe(this, SignUpObserver(this, 0))
        viewModel.getCountriesResult().observe(this, SignUpObserver(this, 1))
        viewModel.getIdentityResult().observe(this, SignUpObserver(this, 2))

        // start() runs after every observer is attached, so the first results it posts are not
        // missed.
        viewModel.start()

        viewModel.loadClientDetails(getString(R.string.country_code))
        signUpHelper = AddressHelper()
        // The AddressHelper alias gets a SignUpHelper that holds this activity and its binding.
        signUpHelper!!.signUpHelper = SignUpHelper(this, binding)



        binding.apply {
            emailInput.setValidationTextError(getString(R.string.alert_valid_email))
            emailInput.setEmptyTextError(getString(R.string.alert_empty_email))
            firstNameInput.setEmptyTextError(getString(R.string.alert_first_name))
            lastNameInput.setEmptyTextError(getString(R.string.alert_last_name))
            emailInput.setEmptyTextError(getString(R.string.alert_empty_email))
            emailInput.setValidationTextError(getString(R.string.alert_valid_email))
            inputActivitySignupPassword.setEmptyTextError(getString(R.string.alert_empty_password))
            inputActivitySignupPhoneNumber.setEmptyTextError(getString(R.string.alert_empty_phone))

            // The picker reads the phone number from this field, and a country change empties the
            // field so an old number is not checked against the new country code.
            countryCodePicker.registerCarrierNumberEditText(inputActivitySignupPhoneNumber.input)
            countryCodePicker.setOnCountryChangeListener {
                inputActivitySignupPhoneNumber.setInputText("")
            }

            // Latest selectable date of birth: 18 years before today
            val now = Calendar.getInstance()
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so this keeps today's
            // month and day and moves the year back 18, giving a current year Y the limit Y−18.
            now[now[1] - 18, now[2]] = now[5]
            val endTime = now.timeInMillis

            mDatePicker = DatePickerHelper(this@SignUpActivity,
                endTime, DateChangedListener(this@SignUpActivity, 2), TimeChangedListener(2), false)

            // Closing the picker writes the chosen date into the birthday field (ActionDispatcher 1).
            mDatePicker!!.pickerHelper = ActionDispatcher(this@SignUpActivity, 1)


            setupTermsLabel()

            // A refer code saved in preferences is shown in the field; an absent or empty value
            // leaves the field alone.
            if (!TextUtils.isEmpty(PreferencesHolder.prefs?.getString("pref_user_refer_code",
                    null))) referCodeInput.setInputText(PreferencesHolder.prefs?.getString("pref_user_refer_code",
                null)!!)

            // The offers checkbox starts from the "isHearOffer" extra and defaults to unchecked.
            if (intent != null) hearOfferCheckbox.checkbox.isChecked =
                intent.getBooleanExtra("isHearOffer", false)

            if (UserStorage.getUser() != null && UserStorage.getUser()!!.isGuest == true) mIsGuest = true

            if (mIsGuest) {
                // Prefill the guest's saved address and date of birth
                val addressJson = PreferencesHolder.prefs?.getString("address_data_consumer", null)
                setAddress(Gson().fromJson(addressJson, Address::class.java))

                if (!TextUtils.isEmpty(UserStorage.getUser()?.dateOfBirth)) {
                    val getDateOfBirth: String? = UserStorage.getUser()?.dateOfBirth
                    // The stored birth date is read as month/day/year and shown as day / month/
                    // year, for example 04/09/…  becomes "09 / 04/ …"; text that fails to parse is
                    // logged and leaves the field empty.
                    val inputFormat: DateFormat = SimpleDateFormat("MM/dd/yyyy")

                    val formattedDate: String? = try {
                        val date = inputFormat.parse(getDateOfBirth)!!
                        SimpleDateFormat("dd / MM/ yyyy", Locale.US).format(date)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        null
                    }

                    if (formattedDate != null) {
                        dateOfBirthInput.setValue(formattedDate)
                        val gson = Gson()
                        val json =
                            PreferencesHolder.prefs?.getString("user_data_consumer", null)
                        val user: User? =
                            gson.fromJson(json, User::class.java)

                        // The tag keeps the birth date in the stored user JSON's format, separate
                        // from the display text set just above.
                        dateOfBirthInput.tag = user?.dateOfBirth
                    }
                }
            }

            // Both name fields capitalise the first letter of each sentence on the keyboard.
            firstNameInput.input?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            lastNameInput.input?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES

            val mFlowerBuilding = AppFlavor.getFlavor()

            // The "Woodies" flavor hides the offers section; every other flavor keeps it.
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

            // Focus changes on the email field go to EmailFocusListener, which gets the binding
            // and this activity.
            emailInput.input?.onFocusChangeListener =
                emailFocusListener
        }


        with(binding) {

            dateOfBirthComponent.setOnClickListener(clickListener)
            addressComponent.setOnClickListener(clickListener)

            // Tapping the date field opens the same picker as the date-of-birth component.
            dateOfBirthInput.setOnPrimaryClick {
                mDatePicker?.setDatePicker(this@SignUpActivity.binding?.dateOfBirthInput)
            }
            // The end icon empties the additional field.
            additionalInput.setOnEndIconClickListener {
                this@SignUpActivity.binding?.additionalInput?.setValue("")
            }
            manageAccountLabel.setOnClickListener(clickListener)
            addressActions.manualAddressButton.setOnClickListener {
                setAddress(null)
            }
            addressActions.currentLocationButton.setOnClickListener {
                // Without the permission a toast asks the user to enable location; when it is
                // granted this listener does nothing more.
                if (mPermissionHelper?.isGranted() != true) {
                    Toast.makeText(this@SignUpActivity,
                        getString(R.string.alert_enabled_location),
                        Toast.LENGTH_SHORT)
                        .show()
                }
            }

            // The form's buttons go to SignUpClickListener: 0 the sign-up, media-source and
            // address fields, 1 back, 2 sign in instead.
            btnSignUp.setOnClickListener(SignUpClickListener(this@SignUpActivity, 0))
            mediaSourceField.setOnClickListener(SignUpClickListener(this@SignUpActivity, 0))
            addressComponent.setOnClickListener(SignUpClickListener(this@SignUpActivity, 0))
            toolbar.setOnBackPressListener(SignUpClickListener(this@SignUpActivity, 1))
            tvSignIn.setOnClickListener(SignUpClickListener(this@SignUpActivity, 2))
        }


        with(binding) {
            // isGranted decides once here whether the permission checkbox starts visible and
            // checked or hidden; the manage-account label can toggle it later.
            mPermissionHelper = BiometricHelper(this@SignUpActivity)


            if (mPermissionHelper!!.isGranted()) {


                permissionCheckbox.visibility = View.VISIBLE
                permissionCheckbox.checkbox.isChecked = true
            } else {
                permissionCheckbox.visibility = View.GONE
            }
        }
    }


    /** After an address comes back, its field shows as filled or still missing. */
    fun checkFields() {
        // A postcode that is blank after trimming resets the field's state; any other value leaves
        // it unchanged.
        val binding = binding ?: return
        if (binding.labelActivitySignupPostcode.getValue().trim().isEmpty()) binding.labelActivitySignupPostcode.resetState()
    }

    // The names the sign-up listeners and observers (signup/*), the date listener
    // (DateChangedListener 2) and ActionDispatcher 1 use for this screen's state.
    var savedTime: Long
        get() = mSaveTime
        set(value) { mSaveTime = value }
    /**
     * The setter gets a separate JVM name because its default name would clash with the
     * setAddress(Address?) function, which also styles the field.
     */
    @set:JvmName("assignAddress")
    var address: Address?
        get() = mAddress
        set(value) { mAddress = value }
    val datePicker: DatePickerHelper? get() = mDatePicker
    val permissionHelper: PermissionStatus? get() = mPermissionHelper
    var pendingMessage: String?
        get() = mPendingMessage
        set(value) { mPendingMessage = value }
    var pendingTag: String?
        get() = mPendingTitle
        set(value) { mPendingTitle = value }
    /** The chosen media source's id, sent with the sign-up (0 when none was chosen). */
    var pendingState: Int
        get() = mPendingIsGuest
        set(value) { mPendingIsGuest = value }
    /**
     * Despite the names, stateItems returns the country list and countryItems returns the
     * media-source list.
     */
    val stateItems: ArrayList<AvailableCountry> get() = mItems
    val countryItems: ArrayList<MediaSource> get() = mFilteredItems
    var selectedIndex: Int
        get() = mSelectedPosition
        set(value) { mSelectedPosition = value }
    // The media-source sheet's click listener (mediasource/MediaSourceClickListener) names.
    var mediaSourceId: Int?
        get() = mPendingIsGuest
        set(value) { mPendingIsGuest = value ?: 0 }
    /**
     * Returns the same list as countryItems.
     */
    val mediaSources: ArrayList<MediaSource> get() = mFilteredItems
    /**
     * Shares its storage with selectedIndex.
     */
    var selectedMediaSourcePosition: Int
        get() = mSelectedPosition
        set(value) { mSelectedPosition = value }
    fun getViewModel(): SignUpViewModel = viewModel

    /**
     * The scroll is posted so it runs after the pending layout pass, when group.top reflects the
     * new visibility; a false flag, a missing binding or a null group skip it.
     */
    fun scrollToGroup(group: ViewGroup?, scroll: Boolean) {
        val binding = binding
        if (binding != null && scroll) {
            binding.scrollView.post {
                if (group != null) binding.scrollView.smoothScrollTo(0, group.top)
            }
        }
    }

    companion object {
        /**
         * Zero, the value mediaSourceId stores for a null choice.
         */
        const val DEFAULT_INT = 0
    }

}
