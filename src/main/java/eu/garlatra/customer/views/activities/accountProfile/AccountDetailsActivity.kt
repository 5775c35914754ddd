/*
 * Shows and edits the user's account details: names, email, phone with country code, SMS opt-in,
 * user name and birth date. onCreate binds every required view or throws. It attaches eight
 * AccountDetailsObserver instances to view model states, wires numbered click handlers, and sets
 * validation and section visibility from a preference and the intent. Under "Quanomex" it only
 * requests the account details (AccountDetailsStateSetter code 3). Otherwise it fills the form
 * from the stored user, builds the date picker, and requests countries (code 4) and membership
 * (code 5).
 */
package eu.garlatra.customer.views.activities.accountProfile

import account.observers.AccountDetailsClickListener
import account.observers.AccountDetailsObserver
import account.observers.AccountDetailsViewModel
import account.observers.fetchUserMembership
import account.observers.ActionDispatcher
import account.observers.AccountDetailsFunction0
import account.observers.AccountDetailsStateSetter
import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBindings
import app.backpress.BackPressHandler
import base.BaseViewActivity
import bindings.AccountDetailsBinding
import com.google.firebase.components.DispatchingCallback
import com.hbb20.CountryCodePicker
import config.AppFlavor
import app.ui.DateFormatUtils
import app.checkout.ui.DateTimePickerDialog
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.views.customviews.ActionToolbar
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.chat.callbacks.DateChangedListener
import app.chat.callbacks.TimeChangedListener
import prefs.PreferencesHolder
import app.storage.UserStorage

class AccountDetailsActivity : BaseViewActivity(2) {
    /**
     * Null until onCreate has found every view; fillForm and setCountry do nothing while it is
     * null.
     */
    var binding: AccountDetailsBinding? = null
    /** The countries offered for the phone number. */
    val pendingItems = ArrayList<AvailableCountry>()
    /** Set once the user picked a country from a list (the country sheet and list sheet set it). */
    var countrySelected = false
    var isLoading: Boolean = false
    /** Only a country the user picked clears the number typed for the old one (DispatchingCallback 6). */
    val shouldClearInput: Boolean get() = countrySelected
    var countryCode: String = ""
    /**
     * Set from the request_from_phone_checkout extra; when true, onCreate hides the membership
     * button, save button, info text and club section.
     */
    var isFromPhoneCheckout: Boolean = false
    var user: User? = null
    var clubRegister: TelmeNiaRegister? = null
    /**
     * Holds the mobile number with all whitespace removed; fillForm writes it but puts it in no
     * view.
     */
    var phoneNumber: String = ""
    var isClubMember: Boolean = false
    /**
     * Built by setupDatePicker, so it stays null under the "Quanomex" branch of onCreate until
     * setupDatePicker is called.
     */
    var datePickerDialog: DateTimePickerDialog? = null
    var lastSyncTime: Long = 0
    /**
     * Both hints are set only when the stored gift card total is above zero; otherwise they stay
     * null.
     */
    var primaryHint: String? = null
    var secondaryHint: String? = null

    val viewModel: AccountDetailsViewModel by ViewModelLazy(AccountDetailsViewModel::class, {
        viewModelStore
    }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })
    val pendingItemsList: ArrayList<String> = ArrayList()
    /**
     * Both are passed to DateTimePickerDialog in setupDatePicker.
     */
    val dateSetListener = DateChangedListener(this, 1)
    val dateValidator = TimeChangedListener(1)
    /**
     * The observers differ only in their int kind, and their names do not say which state each
     * watches: onCreate attaches kind 0 to pendingState, 1 to accountUpdateState, 7 to
     * fallbackState, and so on.
     */
    val firstNameObserver = AccountDetailsObserver(this, 0)
    val lastNameObserver = AccountDetailsObserver(this, 1)
    val emailObserver = AccountDetailsObserver(this, 2)
    val smsObserver = AccountDetailsObserver(this, 3)
    val mobileObserver = AccountDetailsObserver(this, 4)
    val userNameObserver = AccountDetailsObserver(this, 5)
    val dateOfBirthObserver = AccountDetailsObserver(this, 6)
    val errorMessageObserver = AccountDetailsObserver(this, 7)

    companion object {
        /** Read by the date picker's time listener (TimeChangedListener kind 1); the birth date picker sets no time. */
        @JvmField
        var initTrigger = 0

        @JvmStatic
        fun showMessage(str: String?) {
            if (AppFlavor.getFlavor() == "Quanomex") {
                AnalyticsTracker.track(str)
            }
        }
    }

    /**
     * Picks the starting date in this order: the club registration's birth date, then the stored
     * user's, then the same day eighteen years back. The two sources use different patterns,
     * dd/MM/yy and MM/dd/yyyy, so one writes the same birthday day first and the other month
     * first. SimpleDateFormat places a two-digit yy within eighty years before and twenty after
     * the present.
     */
    fun setupDatePicker() {
        val register = clubRegister
        var currentDate = 0L
        if (register?.dateOfBirth != null) {
            val birthDate = clubRegister?.dateOfBirth
            try {
                // If the club date is present but fails to parse, currentDate stays 0, the epoch,
                // and the user's date is not tried, because the else-if branch was already
                // skipped.
                currentDate = SimpleDateFormat("dd/MM/yy").parse(birthDate).time
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        } else if (user?.dateOfBirth != null) {
            val birthDate = user?.dateOfBirth
            try {
                currentDate = SimpleDateFormat("MM/dd/yyyy").parse(birthDate).time
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        } else {
            // Default to the same day eighteen years ago
            val calendar = Calendar.getInstance()
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. Run on a leap day, the
            // year eighteen back is never a leap year, so the lenient Calendar rolls the date to
            // the first of March.
            calendar.set(calendar.get(1) - 18, calendar.get(2), calendar.get(5))
            currentDate = calendar.timeInMillis
        }
        val isQuanomex = AppFlavor.getFlavor() == "Quanomex"
        val dialog = DateTimePickerDialog(this, currentDate, dateSetListener, dateValidator, isQuanomex)
        datePickerDialog = dialog
        dialog.pickerHelper = ActionDispatcher(this, 0)
    }

    /**
     * A null argument leaves its field as it is, so a partial set of values touches only the
     * fields it carries; nothing happens at all while binding is null.
     */
    fun fillForm(firstName: String?, lastName: String?, email: String?, smsOptIn: Boolean?, mobileNumber: String?, userName: String?, dateOfBirth: String?) {
        val currentBinding = binding
        if (currentBinding != null) {
            if (firstName != null) {
                (currentBinding.firstNameInput as CustomTextInputEditText).setInputText(firstName)
            }
            if (lastName != null) {
                (currentBinding.lastNameInput as CustomTextInputEditText).setInputText(lastName)
            }
            if (email != null) {
                (currentBinding.emailInput as CustomTextInputEditText).setInputText(email)
            }
            if (smsOptIn != null) {
                (currentBinding.marketingSwitch as SwitchCompat).isChecked = smsOptIn
            }
            if (dateOfBirth != null) {
                val view = currentBinding.dateOfBirthInput as CustomComponentInputView
                // For the "Quanomex" flavor with a user name, the date is shown as given; otherwise
                // it is reformatted first. The tag always matches the shown text.
                if (userName != null && AppFlavor.getFlavor() == "Quanomex") {
                    view.setValue(dateOfBirth)
                    view.tag = dateOfBirth
                } else {
                    view.setValue(DateFormatUtils.formatDate(dateOfBirth))
                    view.tag = DateFormatUtils.formatDate(dateOfBirth)
                }
            }
            if (mobileNumber != null) {
                // \s matches any whitespace, so a number given as "612 34 56" is stored as
                // "6123456".
                phoneNumber = Regex("\\s").replace(mobileNumber, "")
            }
            // The user name field is filled only under the same condition that keeps the date
            // unformatted above.
            if (userName != null && AppFlavor.getFlavor() == "Quanomex") {
                (currentBinding.userNameInput as CustomTextInputEditText).setInputText(userName)
            }
        }
    }

    /**
     * Sets the picker by ISO code and shows the dial code in the phone code input; a null country
     * passes null to both views.
     */
    fun setCountry(country: AvailableCountry?) {
        val it = binding
        if (it != null) {
            (it.countryCodePicker as CountryCodePicker).setCountryForNameCode(country?.isoCode)
            (it.phoneCode as CustomComponentInputView).setValue(country?.dialCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout inflated is R.layout.checkout, and every lookup below must succeed for the
        // screen to open.
        val contentView = layoutInflater.inflate(R.layout.checkout, null, false)
        // i2 follows the lookup in progress, so when one of the sixteen views is missing, the
        // exception at the end names it; with email_input absent, the checks stop with i2 =
        // R.id.email_input.
        var i2 = R.id.address_container
        val address_container = ViewBindings.findChildViewById<Button>(contentView, R.id.address_container)
        if (address_container != null) {
            i2 = R.id.save_button
            val save_button = ViewBindings.findChildViewById<Button>(contentView, R.id.save_button)
            if (save_button != null) {
                i2 = R.id.add_item_border
                val add_item_border = ViewBindings.findChildViewById<TextView>(contentView, R.id.add_item_border)
                if (add_item_border != null) {
                    i2 = R.id.cancel_button
                    val cancel_button = ViewBindings.findChildViewById<Button>(contentView, R.id.cancel_button)
                    if (cancel_button != null) {
                        i2 = R.id.country_picker
                        val country_picker = ViewBindings.findChildViewById<CountryCodePicker>(contentView, R.id.country_picker)
                        if (country_picker != null) {
                            i2 = R.id.date_of_birth
                            val date_of_birth = ViewBindings.findChildViewById<CustomComponentInputView>(contentView, R.id.date_of_birth)
                            if (date_of_birth != null) {
                                i2 = R.id.email
                                val email = ViewBindings.findChildViewById<CustomComponentInputView>(contentView, R.id.email)
                                if (email != null) {
                                    i2 = R.id.first_name
                                    val first_name = ViewBindings.findChildViewById<CustomTextInputEditText>(contentView, R.id.first_name)
                                    if (first_name != null) {
                                        i2 = R.id.last_name
                                        val last_name = ViewBindings.findChildViewById<CustomTextInputEditText>(contentView, R.id.last_name)
                                        if (last_name != null) {
                                            i2 = R.id.phone_input
                                            val phone_input = ViewBindings.findChildViewById<CustomTextInputEditText>(contentView, R.id.phone_input)
                                            if (phone_input != null) {
                                                i2 = R.id.user_name_input
                                                val user_name_input = ViewBindings.findChildViewById<CustomTextInputEditText>(contentView, R.id.user_name_input)
                                                if (user_name_input != null) {
                                                    i2 = R.id.email_input
                                                    val email_input = ViewBindings.findChildViewById<CustomTextInputEditText>(contentView, R.id.email_input)
                                                    if (email_input != null) {
                                                        i2 = R.id.info_text
                                                        val info_text = ViewBindings.findChildViewById<TextView>(contentView, R.id.info_text)
                                                        if (info_text != null) {
                                                            i2 = R.id.items_list
                                                            val items_list = ViewBindings.findChildViewById<LinearLayout>(contentView, R.id.items_list)
                                                            if (items_list != null) {
                                                                i2 = R.id.sms_opt_in
                                                                val sms_opt_in = ViewBindings.findChildViewById<SwitchCompat>(contentView, R.id.sms_opt_in)
                                                                if (sms_opt_in != null) {
                                                                    i2 = R.id.account_toolbar
                                                                    val toolbar = ViewBindings.findChildViewById<ActionToolbar>(contentView, R.id.account_toolbar)
                                                                    if (toolbar != null) {
                                                                        val rootLayout = contentView as LinearLayout
                                                                        binding = AccountDetailsBinding(rootLayout, address_container, save_button, add_item_border, cancel_button, country_picker, date_of_birth, email, first_name, last_name, phone_input, user_name_input, email_input, info_text, items_list, sms_opt_in, toolbar)
                                                                        setContentView(rootLayout)
                                                                        // Back presses go to BackPressHandler kind 5,
                                                                        // registered with this activity as lifecycle owner
                                                                        // so that it is removed on destroy.
                                                                        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 5))
                                                                        val it = viewModel
                                                                        // Each state is written by AccountDetailsStateSetter with its code
                                                                        // (4 countries, 2 and 6 the saved details, 1 the deletion, 5 the
                                                                        // membership, 3 the club registration) and read by the observer of
                                                                        // that request.
                                                                        it.pendingState.observe(this, firstNameObserver)
                                                                        it.accountUpdateState.observe(this, lastNameObserver)
                                                                        it.fallbackState.observe(this, errorMessageObserver)
                                                                        it.userState.observe(this, emailObserver)
                                                                        it.membershipState.observe(this, smsObserver)
                                                                        it.countriesState.observe(this, mobileObserver)
                                                                        it.identityState.observe(this, userNameObserver)
                                                                        it.deleteState.observe(this, dateOfBirthObserver)
                                                                        val currentBinding = binding
                                                                        if (currentBinding != null) {
                                                                            val toolbarView = currentBinding.toolbar as ActionToolbar
                                                                            // Clicks are told apart by
                                                                            // AccountDetailsClickListener kind: 0 back, 1 title
                                                                            // action, 2 membership, 3 save, 4 cancel. The phone
                                                                            // code's secondary click and the date input's
                                                                            // primary click go to AccountDetailsFunction0 kinds
                                                                            // 0 and 1.
                                                                            toolbarView.setOnBackPressListener(AccountDetailsClickListener(this, 0))
                                                                            val title = getString(R.string.account_details_title)
                                                                            val titleClickListener = AccountDetailsClickListener(this, 1)
                                                                            // Replace the basket with a clickable text action
                                                                            val toolbarBinding = toolbarView.binding
                                                                            // If the toolbar has no binding, the basket stays
                                                                            // visible and the title action gets no text or
                                                                            // listener.
                                                                            if (toolbarBinding != null) {
                                                                                (toolbarBinding.basketContainer as RelativeLayout).visibility = View.GONE
                                                                                val actionText = toolbarBinding.actionText
                                                                                actionText.visibility = View.VISIBLE
                                                                                actionText.text = title
                                                                                actionText.setOnClickListener(titleClickListener)
                                                                            }
                                                                            currentBinding.membershipButton.setOnClickListener(AccountDetailsClickListener(this, 2))
                                                                            (currentBinding.saveButton as Button).setOnClickListener(AccountDetailsClickListener(this, 3))
                                                                            (currentBinding.cancelButton as Button).setOnClickListener(AccountDetailsClickListener(this, 4))
                                                                            (currentBinding.phoneCode as CustomComponentInputView).setOnSecondaryClick(AccountDetailsFunction0(this, 0))
                                                                            (currentBinding.dateOfBirthInput as CustomComponentInputView).setOnPrimaryClick(AccountDetailsFunction0(this, 1))
                                                                        }
                                                                        // The stored user is read before the non-"Quanomex"
                                                                        // branch fills the form and builds the date picker,
                                                                        // since both read this field.
                                                                        this.user = UserStorage.getUser()
                                                                        // A total of exactly 0.0 or less leaves both hints
                                                                        // null.
                                                                        if (UserStorage.getGiftCardsTotalValue() > 0.0) {
                                                                            this.primaryHint = getString(R.string.account_networks_title)
                                                                            this.secondaryHint = getString(R.string.email_address_hint)
                                                                        }
                                                                        val formBinding = binding
                                                                        if (formBinding != null) {
                                                                            val firstName_data = formBinding.firstNameInput as CustomTextInputEditText
                                                                            // Empty first and last names show their own
                                                                            // mandatory messages; the phone field gets a
                                                                            // validation message instead.
                                                                            firstName_data.setEmptyTextError(getString(R.string.field_mandatory_error))
                                                                            val lastName_data = formBinding.lastNameInput as CustomTextInputEditText
                                                                            lastName_data.setEmptyTextError(getString(R.string.last_name_mandatory_error))
                                                                            val phone_data = formBinding.phoneInput as CustomTextInputEditText
                                                                            phone_data.setValidationTextError(getString(R.string.invalid_email_error))
                                                                            val countryPicker = formBinding.countryCodePicker as CountryCodePicker
                                                                            // Ties the phone input to the picker so that the
                                                                            // CountryCodePicker library checks and formats the
                                                                            // number against the chosen country.
                                                                            countryPicker.registerCarrierNumberEditText(phone_data.input)
                                                                            countryPicker.setOnCountryChangeListener(DispatchingCallback(6, this, formBinding))
                                                                            val firstNameInput = firstName_data.input
                                                                            if (firstNameInput != null) {
                                                                                firstNameInput.inputType = 16385
                                                                            }
                                                                            val lastNameInput = lastName_data.input
                                                                            if (lastNameInput != null) {
                                                                                lastNameInput.inputType = 16385
                                                                            }
                                                                            val prefs = PreferencesHolder.prefs
                                                                            // parseBoolean returns true only for "true" in any
                                                                            // letter case. A missing key gives the "false"
                                                                            // default, and a null preferences holder passes
                                                                            // null; both read as not a member. The key is read
                                                                            // as written.
                                                                            val isMember = java.lang.Boolean.parseBoolean(prefs?.getString("pref_user_beta_memebrship", "false"))
                                                                            val clubSection = formBinding.clubSection
                                                                            // This check can only show the club section; when
                                                                            // the flag is false, the layout's own visibility
                                                                            // stays.
                                                                            if (isMember) {
                                                                                clubSection.visibility = View.VISIBLE
                                                                            }
                                                                            val currentIntent = intent
                                                                            // With no extras at all, isFromPhoneCheckout keeps
                                                                            // its false default; with extras but no such key,
                                                                            // getBooleanExtra also gives false.
                                                                            if (currentIntent?.extras != null) {
                                                                                isFromPhoneCheckout = intent.getBooleanExtra("request_from_phone_checkout", false)
                                                                                if (isFromPhoneCheckout) {
                                                                                    formBinding.membershipButton.visibility = View.GONE
                                                                                    (formBinding.saveButton as Button).visibility = View.GONE
                                                                                    formBinding.infoText.visibility = View.GONE
                                                                                    clubSection.visibility = View.GONE
                                                                                }
                                                                            }
                                                                            // The "Quanomex" flavor hides the club section
                                                                            // whatever the earlier checks decided, and fills the
                                                                            // form only from the registration fetch.
                                                                            if (AppFlavor.getFlavor() == "Quanomex") {
                                                                                clubSection.visibility = View.GONE
                                                                                // In this branch the form is not filled from the
                                                                                // stored user and no date picker is built here; only
                                                                                // the code-3 state setter receives the fetched
                                                                                // details.
                                                                                showLoading()
                                                                                val viewModel2 = viewModel
                                                                                val onResult = AccountDetailsStateSetter(viewModel2, 3)
                                                                                // This call is made directly, not inside a coroutine
                                                                                // launched here as the membership fetch below is.
                                                                                viewModel2.accountDetailsUseCase.getAccountDetails(onResult)
                                                                            } else {
                                                                                // A null stored user makes every argument null, so
                                                                                // fillForm changes nothing, and the picker falls
                                                                                // back to eighteen years back unless a club record
                                                                                // is already set.
                                                                                fillForm(user?.firstName, user?.lastName, user?.email, user?.receiveSms, user?.mobileNumber, user?.userName, user?.dateOfBirth)
                                                                                setupDatePicker()
                                                                                // After this, two requests are under way: the
                                                                                // country list started by fetchProfile and the
                                                                                // membership fetch below, and each shows loading.
                                                                                fetchProfile()
                                                                                val viewModel3 = viewModel
                                                                                val onResult = AccountDetailsStateSetter(viewModel3, 5)
                                                                                val profileRepository = viewModel3.membershipUseCase
                                                                                // The membership request runs on an IO coroutine;
                                                                                // its job is stored on the use case, replacing any
                                                                                // earlier reference.
                                                                                profileRepository.job = CoroutineScope(Dispatchers.IO).launch {
                                                                                    profileRepository.fetchUserMembership(onResult)
                                                                                }
                                                                            }
                                                                        }
                                                                        return
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a failed lookup falls through to here; every success path returns above.
        throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(i2))
    }

    /**
     * Shows loading and requests the available countries with a tag string and 2; the result comes
     * back through AccountDetailsStateSetter code 4, which the onCreate comment ties to the
     * countries state.
     */
    fun fetchProfile() {
        showLoading()
        val viewModel2 = viewModel
        val requestTag = getString(R.string.customer_fetch_profile_tag)
        val onResult = AccountDetailsStateSetter(viewModel2, 4)
        viewModel2.availableCountryUseCase.getAvailableCountries(requestTag, 2, onResult)
    }
}
