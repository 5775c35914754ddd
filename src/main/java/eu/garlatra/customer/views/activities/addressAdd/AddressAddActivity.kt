package eu.garlatra.customer.views.activities.addressAdd

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.address.AddressAddListener
import app.address.AddressAddViewModel
import app.address.AddressClickHandler
import app.address.AddressResultObserver
import app.address.CheckedChangeHandler
import app.address.ResultForwarder
import app.backpress.BackPressHandler
import app.chat.callbacks.DialogHelper
import app.coroutines.AddAddressJob
import app.coroutines.AddressSaveCall
import app.databinding.AccountFormBinding
import app.observers.ViewUtils
import app.payment.StripeManager
import app.result.ActivityResultHandler
import base.BaseViewActivity
import formatting.format
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AddressSearch
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.views.activities.addressLookUp.AddressLookupActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.ToolbarBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import launcher.CoroutineLauncher
import prefs.PreferencesHolder

/**
 * Adds an address, or edits the one passed under "tag_address": the address is found with the
 * lookup, the country picked from those served, and it is saved for the user (a guest first
 * signs in as a guest, a sign-up keeps it for the sign-up request).
 */
class AddressAddActivity : BaseViewActivity(3) {

    val viewModel = viewModels<AddressAddViewModel>()
    var viewBinding: AccountFormBinding? = null
    lateinit var mStripeManager: StripeManager

    var address: Address = Address()
    var addressSearch: AddressSearch? = null
    var selectedCountry: AvailableCountry = AvailableCountry()
    val searchResults = ArrayList<AvailableCountry>()
    val suggestions = ArrayList<View>()

    @JvmField
    var isExistingAddress = false
    var isGuest = false
    var isDeliverHere = false
    var openedFromSignup = false
    var mustBeDefault = false
    var userHasNoZip = false
    var autoSearch = false
    var mShouldHideButton = false
    var mIsManuallyEntered = false
    var showProgress = false

    var lookupLauncher: ActivityResultLauncher<Intent>? = null

    /** An address needs a first line (its own, or the lookup's that the save copies in) and a chosen country. */
    val isAddressValid: Boolean
        get() = !(addressSearch?.addressline1 ?: address.addressLine1).isNullOrEmpty() && selectedCountry.id != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_address_add, null, false)
        val binding = AccountFormBinding(
            view as LinearLayout,
            view.findViewById<TextView>(R.id.address_add_address_text),
            view.findViewById<Button>(R.id.address_add_save),
            view.findViewById<CustomTextInputEditText>(R.id.address_add_instructions),
            view.findViewById<TextView>(R.id.address_add_title),
            view.findViewById<TextView>(R.id.address_add_faq),
            view.findViewById<TextView>(R.id.address_add_find),
            view.findViewById<CustomCheckbox>(R.id.address_add_primary),
            view.findViewById<LinearLayout>(R.id.address_add_countries),
            view.findViewById<LinearLayout>(R.id.address_add_address_layout),
            view.findViewById<ToolbarBack>(R.id.address_add_toolbar)
        )
        viewBinding = binding
        setContentView(view)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 6))
        lookupLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 9))

        val extras = intent.extras
        if (extras != null) {
            ViewUtils.getSerializableCompat(extras, "tag_address", Address::class.java)?.let {
                address = it as Address
                isExistingAddress = address.id != null && address.id != 0
                autoSearch = address.isValid == true
            }
            mustBeDefault = extras.getBoolean("tag_must_be_default", false)
            isGuest = extras.getBoolean("tag_is_guest", false)
            isDeliverHere = extras.containsKey("tag_is_deliver_here")
            openedFromSignup = extras.getBoolean("tag_opened_from_signup_page", false)
            userHasNoZip = extras.getBoolean("tag_user_dont_have_zip", false)
        }

        val vm = viewModel.value
        vm.countriesResult.observe(this, AddressResultObserver(this, AddressResultObserver.MODE_COUNTRIES))
        vm.guestResult.observe(this, AddressResultObserver(this, AddressResultObserver.MODE_GUEST))
        vm.addressResult.observe(this, AddressResultObserver(this, AddressResultObserver.MODE_ADD_ADDRESS))
        vm.editAddressResult.observe(this, AddressResultObserver(this, AddressResultObserver.MODE_EDIT_ADDRESS))

        (binding.lastView as ToolbarBack).setOnBackPressListener(AddressClickHandler(this, 2))
        binding.firstText.setOnClickListener(AddressClickHandler(this, 0))
        binding.thirdView.setOnClickListener(AddressClickHandler(this, 1))
        binding.firstView.setOnClickListener(AddressClickHandler(this, 3))

        val instructions = binding.secondView as CustomTextInputEditText
        instructions.setHint(getString(R.string.address_add_instructions_hint))
        address.deliveryInstructions?.let { instructions.setInputText(it) }
        if (address.addressLine1 != null) binding.firstText.text = address.format()

        // A default address cannot be unticked; the primary choice is hidden for a guest or a
        // sign-up, whose only address is the default.
        val primary = binding.fourthItem as CustomCheckbox
        primary.setText(getString(R.string.address_add_primary))
        primary.checkbox.isChecked = mustBeDefault || address.isPrimary == true
        if (mustBeDefault) primary.checkbox.setOnCheckedChangeListener(CheckedChangeHandler(0, this, binding))
        if (isGuest || openedFromSignup) primary.visibility = View.GONE

        showLoading()
        val clientId = getString(R.string.client_id)
        vm.availableCountryUseCase.getAvailableCountries(clientId, 1, ResultForwarder(vm, ResultForwarder.MODE_COUNTRIES))
    }

    /** Marks a country row as chosen or not. */
    fun setSelectedState(view: View, selected: Boolean) {
        view.isSelected = selected
        view.setBackgroundResource(if (selected) R.drawable.bg_media_source_selected else 0)
    }

    fun openAddressLookup() {
        val intent = Intent(this, AddressLookupActivity::class.java)
        intent.putExtra("tag_country_code", selectedCountry.isoCode)
        lookupLauncher?.launch(intent, null)
    }

    fun submitNewAddress(isConfirmed: Boolean) {
        showLoading()
        val vm = viewModel.value
        val job = AddAddressJob(
            vm.addressUseCase, address.addressLine1, address.addressLine2, address.addressLine3, address.eirCode,
            address.zipName, address.encodedDeliveryInstructions, address.latitude, address.longitude, address.isPrimary,
            selectedCountry.id ?: 0, isGuest, address.dependentlocality, isConfirmed,
            PreferencesHolder.prefs?.getString("pref_user_refer_code", null), address.county, address.isDeliveryAddress,
            ResultForwarder(vm, ResultForwarder.MODE_ADD_ADDRESS)
        )
        vm.addressUseCase.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), block = { job.execute() })
    }

    fun updateExistingAddress(isConfirmed: Boolean) {
        showLoading()
        val vm = viewModel.value
        vm.addressUseCase.job = CoroutineLauncher.launch(
            CoroutineScope(Dispatchers.IO),
            block = AddressSaveCall(
                address.id, address.addressLine1, address.addressLine2, address.addressLine3, address.eirCode,
                address.zipName, address.encodedDeliveryInstructions, address.latitude, address.longitude, address.isPrimary,
                selectedCountry.id ?: 0, address.dependentlocality, isConfirmed, address.county, address.isDeliveryAddress,
                vm.addressUseCase, ResultForwarder(vm, ResultForwarder.MODE_EDIT_ADDRESS)
            )
        )
    }

    /**
     * Returns the saved address to the caller, with whether it became the default or the delivery address; the
     * address list then reloads what the user's address allows (the available clients: gift cards, stamps).
     * The main screen, which opens this screen for a user with no address, reads the address under 10 and loads its
     * stores.
     * A guest's address ends "Continue as guest" of the landing, which reads no result: the main screen opens as
     * the only screen of the task, as after a sign-in there.
     */
    fun finishWithResult(isPrimaryChanged: Boolean, isDeliveryChanged: Boolean) {
        if (isGuest) startActivity(Intent(this, MainActivity::class.java).putExtra("tag_is_from_auth", true)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        val data = Intent()
        data.putExtra("tag_address", address)
        data.putExtra("tag_is_primary_changed", isPrimaryChanged || address.isPrimary == true)
        data.putExtra("tag_is_delivery_changed", isDeliveryChanged || isDeliverHere)
        data.putExtra("tag_refresh_quanomex_part", true)
        setResult(if (userHasNoZip) 10 else 2, data)
        finish()
    }

    /** The cart cannot be delivered to the new address: one button closes with the address saved. */
    fun showSingleButtonMessage(message: String) {
        DialogHelper.showMessageDialog(this, message, false, AddressAddListener(this, 0))
    }

    /** The cart cannot be delivered to the new address: confirming saves it anyway. */
    fun showTwoButtonMessage(message: String) {
        DialogHelper.showConfirmDialog(this, "", message, getString(R.string.ok), getString(R.string.cancel), AddressAddListener(this, 1))
    }
}
