/*
 * Runs the sign-up details form. onCreateView inflates the binding. onViewCreated then wires the
 * listeners, observes the view model's six result states, sets up the phone country picker and an
 * 18-years-back birth date picker, and starts one request. With a club type argument it loads
 * account details; otherwise it loads available countries. Each request's callback is a
 * DorlaTixStateSetter that writes one MutableState, which a RegistrationObserver kind here picks
 * up. The fields below are the state those listeners and observers share.
 */
package app.account2

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import com.google.firebase.components.DispatchingCallback as l_2
import com.google.firebase.messaging.o_2
import app.address.AddressHelpers
import app.ui.lambdas.SwitchLambda as AuthResultCallback
import app.checkout.ui.DateTimePickerDialog
import app.chat.callbacks.DateChangedListener
import app.chat.callbacks.TimeChangedListener
import config.AppFlavor
import app.storage.UserStorage
import prefs.PreferencesHolder
import app.analytics2.AnalyticsTracker
import app.databinding.RegistrationFormBinding
import app.identity2.RefreshTokenOperation
import app.home.ClickDispatcher
import account.observers.ActionDispatcher
import app.ui.TextHelpers
import bottomsheet.BottomSheetBuilder
import bottomsheet.BottomSheetListFragment
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ScanContract
import app.account2.ActivityResultHandler as ScanResultCallback
import app.account2.DismissLambda as InputActionListener
import fragments.BaseFragment
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.requestBody.MarketingRequestBody
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import java.util.Calendar

class DorlaTixFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0

        /** Read by the date picker's time listener (kind 3); the birth date picker sets no time. */
        @JvmField
        var initTrigger = 0
    }

    var _binding: RegistrationFormBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView sets _binding, so setCountry,
     * setAddress, scrollToView and updateTermsLabel all need the view to exist.
     */
    val binding get() = _binding!!

    val viewModel: DorlaTixViewModel by viewModels()

    var isAgeVerified = false
    var isTermsAccepted = true
    var emailAddress: String? = ""
    /**
     * Replaced in onViewCreated by the tag_value_club_type argument when that key exists, which
     * can leave it null; the value LINKED also hides the toolbar's primary view.
     */
    var clubType: String? = "CREATED"
    val addressList = ArrayList<AvailableCountry?>()
    /**
     * Named assignAddress on the JVM because a plain setter would clash with setAddress(Address?)
     * below, which has the same JVM signature.
     */
    @set:JvmName("assignAddress")
    var address: Address? = null
    var user: User? = null
    /**
     * Null until onViewCreated builds it, so countryPicker is null before then too.
     */
    var datePicker: DateTimePickerDialog? = null
    /** The picker's other name (DismissLambda kind 0 opens it). */
    val countryPicker: DateTimePickerDialog? get() = datePicker
    /** Set when a country is picked from the country sheet (AdapterClickListener kind 2, callback kind 4). */
    var countrySelected = false
    /** Only a country the user picked clears the number typed for the old one (DispatchingCallback 12). */
    val shouldClearInput: Boolean get() = countrySelected
    var cacheTime = 0L
    val marketingRequest = MarketingRequestBody(false, false, false, false, false)
    val dateChangedListener = DateChangedListener(this, 3)
    val timeChangedListener = TimeChangedListener(3)
    /**
     * The six observers differ only by kind, and their names do not say what they watch: the
     * observe calls in onViewCreated decide that, e.g. loadingObserver (kind 0) watches
     * countryLiveData.
     */
    val loadingObserver = RegistrationObserver(this, 0)
    val errorObserver = RegistrationObserver(this, 1)
    val stateObserver = RegistrationObserver(this, 2)
    val validityObserver = RegistrationObserver(this, 3)
    val countryObserver = RegistrationObserver(this, 4)
    val dataObserver = RegistrationObserver(this, 5)
    val clickListener = ClickDispatcher(this, 23)

    /**
     * Registered at the end of onViewCreated; results go to ActivityResultHandler kind 0.
     */
    var activityResultLauncher: ActivityResultLauncher<*>? = null

    /** The view model under the name the result observer calls. */
    @JvmName("viewModelOf")
    fun getViewModel(): DorlaTixViewModel = viewModel

    /**
     * A null country passes null for both the ISO code and the dial code.
     */
    fun setCountry(country: AvailableCountry?) {
        binding.countryCodePicker.setCountryForNameCode(country?.isoCode)
        binding.phoneCodeInput.setValue(country?.dialCode)
    }

    /**
     * The displayed text changes only when the address has an eirCode. The background and error
     * reset and the stored address always apply, including for a null address.
     */
    fun setAddress(address: Address?) {
        if (address?.eirCode != null) {
            binding.addressComponent.value = AddressHelpers.formatAccountAddress(address)
        }
        binding.addressComponent.binding?.container?.setBackgroundResource(R.drawable.edit_text_background)
        binding.addressComponent.clearError()
        // Stored last; updateTermsLabel reads address?.countryID but is not called here, so the
        // terms label keeps its earlier country until it is.
        this.address = address
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        val inflated = RegistrationFormBinding.inflate(inflater, container, false)
        _binding = inflated
        return inflated.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.addressComponent.setOnClickListener(clickListener)
        binding.dateOfBirthInput.setOnSecondaryClick(InputActionListener(this, 0))

        // The phone code input's secondary action goes to DismissLambda kind 1.
        binding.phoneCodeInput.setSecondaryInput(InputActionListener(this, 1))


        binding.submitButton.setOnClickListener(clickListener)




        // Each LiveData's type name does not match the observer it feeds. Results reach them
        // through DorlaTixStateSetter, so the index passed there decides which observer
        // handles a response.
        viewModel.termsLiveData.observe(viewLifecycleOwner, countryObserver)
        viewModel.passwordErrorLiveData.observe(viewLifecycleOwner, stateObserver)
        viewModel.loadingLiveData.observe(viewLifecycleOwner, validityObserver)
        viewModel.countryLiveData.observe(viewLifecycleOwner, loadingObserver)
        viewModel.emailErrorLiveData.observe(viewLifecycleOwner, errorObserver)
        viewModel.clubTypeLiveData.observe(viewLifecycleOwner, dataObserver)

        // RegistrationCheckedListener kinds 0 to 2 serve the age, terms and marketing boxes;
        // MarketingCheckListener kinds 0 to 2 serve the email, SMS and post options.
        binding.ageCheckbox.checkbox.setOnCheckedChangeListener(RegistrationCheckedListener(this, 0))
        binding.termsCheckbox.checkbox.setOnCheckedChangeListener(RegistrationCheckedListener(this, 1))
        binding.marketingCheckbox.checkbox.setOnCheckedChangeListener(RegistrationCheckedListener(this, 2))
        binding.emailMarketingOption.checkbox.setOnCheckedChangeListener(MarketingCheckListener(this, 0))
        binding.smsMarketingOption.checkbox.setOnCheckedChangeListener(MarketingCheckListener(this, 1))
        binding.postMarketingOption.checkbox.setOnCheckedChangeListener(MarketingCheckListener(this, 2))

        binding.phoneNumberInput.setEmptyTextError(getString(R.string.required_phone_number))
        binding.phoneNumberInput.setValidationTextError(getString(R.string.required_phone_number))

        // The cast throws ClassCastException under any other host activity. Showing the primary
        // view and clearing isSecondAttempt is the default that the LINKED branch below reverses.
        val activity = baseActivity as QuanomexTelmeNiaRegistrationActivity
        activity.binding?.toolbar?.binding?.primaryView?.visibility = View.VISIBLE
        activity.isSecondAttempt = false
        (baseActivity as QuanomexTelmeNiaRegistrationActivity).setToolbarTitle(getString(R.string.sign_up))

        binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneNumberInput.input)
        // Country changes go to DispatchingCallback kind 12 with both the fragment and this
        // binding.
        binding.countryCodePicker.setOnCountryChangeListener(l_2(12, this, binding))

        // The latest selectable date of birth is 18 years before today
        val birthDate: Calendar = Calendar.getInstance()
        // Only year, month and day change, so the time of day stays at now. Under the default
        // lenient Calendar, a 29 February start in a non-leap target year rolls to 1 March.
        birthDate.set(
            birthDate.get(Calendar.YEAR) - 18,
            birthDate.get(Calendar.MONTH),
            birthDate.get(Calendar.DAY_OF_MONTH)
        )

        // The picker opens at the 18-years-ago date. The last flag is true only when the brand
        // name is exactly "Quanomex".
        datePicker = DateTimePickerDialog(
            baseActivity,
            birthDate.timeInMillis,
            dateChangedListener,
            timeChangedListener,
            AppFlavor.getFlavor() == "Quanomex"
        ).apply {
            pickerHelper = ActionDispatcher(this@DorlaTixFragment, 2)
        }


        // On a first creation address is still null, so the label is built with a null country id.
        updateTermsLabel()

        binding.firstNameInput.input?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        binding.lastNameInput.input?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES

        if (UserStorage.isLoggedIn()) {
            if (!UserStorage.getUserEmail().isNullOrEmpty()) {
                // getUserEmail is read twice; the !! relies on the second read matching the
                // non-empty first.
                binding.emailInput.setInputText(UserStorage.getUserEmail()!!)
                binding.emailInput.disable()
            }
        }


        // A key present with a null value still takes this branch, leaving clubType null and
        // loading account details.
        if (arguments != null && requireArguments().containsKey("tag_value_club_type")) {
            clubType = requireArguments().getString("tag_value_club_type")

            if (clubType == "LINKED") {
                val linkedActivity = baseActivity as QuanomexTelmeNiaRegistrationActivity
                linkedActivity.binding?.toolbar?.binding?.primaryView?.visibility = View.GONE
                linkedActivity.isSecondAttempt = true
            }
            baseActivity.showLoading()
            val model = viewModel
            // Setter index 0 writes passwordErrorLiveData, so account details are handled by
            // stateObserver, RegistrationObserver kind 2.
            model.accountDetailsUseCase.getAccountDetails(DorlaTixStateSetter(model, 0))

            AnalyticsTracker.trackSignUpScreenView("existing user details")

        } else {
            AnalyticsTracker.trackSignUpScreenView("new user details")
            val model = viewModel
            val clientId = getString(R.string.client_id)
            // Setter index 1 writes emailErrorLiveData, so the country list reaches errorObserver,
            // kind 1; unlike the branch above, no loader is shown first.
            model.availableCountryUseCase.getAvailableCountries(
                clientId,
                2,
                DorlaTixStateSetter(model, 1)
            )
        }

        binding.firstNameInput.setEmptyTextError(context?.getString(R.string.required).toString())
        binding.lastNameInput.setEmptyTextError(context?.getString(R.string.required).toString())

        // AndroidX requires registration before the fragment is started, and onViewCreated runs
        // before onStart.
        activityResultLauncher = registerForActivityResult(ScanContract(), ScanResultCallback(this, 0))
    }


    /**
     * With shouldScroll false nothing happens; otherwise the scroll (o_2 kind 19 with the binding
     * and target view) is posted to the scroll view's queue rather than run at once.
     */
    fun scrollToView(view: ViewGroup, shouldScroll: Boolean) {
        val binding = binding
        if (shouldScroll) {
            binding.scrollView.post(o_2(19, binding, view))
        }
    }


    /**
     * Builds the terms and privacy text for the current address's country; a null address gives a
     * null country id.
     */
    fun updateTermsLabel() {
        TextHelpers.setPrivacyPolicyText(
            baseActivity,
            binding.labelActivitySignupTerms,
            getString(R.string.i_agree_to_the_terms_privacy_policy),
            address?.countryID, null, null
        )
    }

    /**
     * Each call builds and shows a new sheet listing addressList; its button clicks go to
     * ActionDispatcher kind 4.
     */
    fun showAddressList() {
        val bottomSheetBuilder = BottomSheetBuilder(11, 0)
        bottomSheetBuilder.heading(getString(R.string.dialog_address_list_header))
        bottomSheetBuilder.items(addressList)
        bottomSheetBuilder.buttonClickListener(ActionDispatcher(this, 4))

        val addressListFragment = BottomSheetListFragment(bottomSheetBuilder)
        addressListFragment.show(baseActivity.supportFragmentManager, "BottomSheetListFragment")
    }


    /**
     * The refresh token is null when prefs are absent or hold none under
     * pref_refresh_token_consumer. SwitchLambda kind 19 passes the result to setter index 3, which
     * writes termsLiveData, so countryObserver (kind 4) handles it.
     */
    fun authenticateUser() {
        val model = viewModel
        val refreshToken = PreferencesHolder.prefs?.getString("pref_refresh_token_consumer", null)
        val clientId = getString(R.string.client_id)
        val authOperation = RefreshTokenOperation(refreshToken, clientId)
        val onResult = DorlaTixStateSetter(model, 3)
        val identityUseCase = model.identityUseCase
        authOperation.refreshSession(identityUseCase, AuthResultCallback(19, onResult, identityUseCase))
    }

    
}
