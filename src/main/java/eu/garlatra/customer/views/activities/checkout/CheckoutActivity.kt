/*
 * Checks out the cart. onCreate reads store and city from the extras, sets up Stripe and Google
 * Pay, routes eight view model states to CheckoutObserver kinds and the components' clicks to
 * CheckoutClickListener kinds, then makes the first load. The user's choices (address, slot, early
 * delivery, tip, coupons) live in fields. Each change asks the view model again, and the update
 * methods redraw from checkoutInfo. placeOrder turns the current choices into an
 * AddOrderRequestBody and keeps the first attempt's values for a 3-D Secure retry.
 */
package eu.garlatra.customer.views.activities.checkout

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.SelectionAdapter
import app.analytics2.AnalyticsTracker
import app.backpress.BackPressHandler
import app.checkout.ActionHandler
import app.checkout.CheckoutClickListener
import app.checkout.CheckoutObserver
import app.checkout.CheckoutViewModel
import app.checkout.DiscountCheckedListener
import app.checkout.GooglePayResultCallback
import app.checkout.schedule.BottomSheetListener
import app.checkout.schedule.DeliveryScheduleSheet
import app.checkout.ui.CheckoutDiscountView
import app.checkout.ui.ListPickerSheet
import app.chat.callbacks.DialogHelper
import app.databinding.ActivityCheckoutBinding
import app.result.ActivityResultHandler
import app.storage.UserStorage
import base.BaseViewActivity
import com.google.gson.Gson
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.CheckoutInfo
import eu.garlatra.customer.domain.models.AdditionalProduct
import eu.garlatra.customer.domain.models.DeliverySlot
import eu.garlatra.customer.domain.models.OrderPrices
import eu.garlatra.customer.domain.models.Stripe3DSecureAuthModel
import eu.garlatra.customer.domain.models.StoreDetails
import eu.garlatra.customer.domain.models.TimeData
import eu.garlatra.customer.domain.models.Tip
import eu.garlatra.customer.domain.requestBody.AddOrderRequestBody
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.webview.WebViewActivity
import prefs.PreferencesHolder
import app.ui.TextHelpers

/**
 * Checkout of the current cart: delivery address, slot, tip, coupons, preferences and payment, then
 * the order. Each view model state is paired with the CheckoutObserver type that reads its payload
 * (see onCreate); every result opened from here comes back through CheckoutResultCallback.
 */
class CheckoutActivity : BaseViewActivity(10), BottomSheetListener {
    val viewModel: CheckoutViewModel by viewModels()
    var binding: ActivityCheckoutBinding? = null
    /**
     * Registered in onCreate, because result launchers must be registered before the activity
     * starts. It is null until then, so launches go through ?.
     */
    var activityLauncher: ActivityResultLauncher<Intent>? = null
    var googlePayLauncher: GooglePayPaymentMethodLauncher? = null
    /**
     * Built with the same key that PaymentConfiguration is initialised with in onCreate.
     */
    var stripe: Stripe? = null

    /**
     * These store and city values are filled from the intent extras in onCreate. Without extras
     * they stay 0, null and false.
     */
    var branchId = 0
    var storeId = 0
    var storeName: String? = null
    var cityId = 0
    var cityName: String? = null
    var isGuestCheckout = false

    /**
     * The latest checkout answer. Most update methods return early or show blanks while it is
     * null.
     */
    var checkoutInfo: CheckoutInfo? = null
    var storeDetails: StoreDetails? = null

    /** The address the order goes to; savedAddress is the one to return to when a change is declined. */
    var deliveryAddress: Address? = null
    /**
     * Set just before the address picker opens, and again once a confirmed change is carried out.
     */
    var savedAddress: Address? = null
    /**
     * onConfirmAction prefers this over deliveryAddress when removing products.
     * proceedAfterAddressChange clears it.
     */
    var pendingAddress: Address? = null
    var pendingText: String? = null
    var shouldFetchAddress = false
    var addressFetched = false
    /**
     * Also readable and writable as mIsNewAddressAdded.
     */
    var isNewAddressAdded = false
    /** 0 a plain address change, 1 the change needs the cart checked again, 2 products must go first. */
    var addressChangeState = 0

    /**
     * updateDateSelection does nothing while this is null.
     */
    var dateAdapter: SelectionAdapter? = null
    var tipAdapter: SelectionAdapter? = null
    /**
     * selectedSlot is the chosen date and selectedTime the booked time within it. Both must be set
     * for the slot to count as chosen.
     */
    var selectedSlot: DeliverySlot? = null
    /**
     * Index into checkoutInfo.dateDates. -1 means no date matched or none is chosen.
     */
    var selectedSlotIndex = -1
    var selectedTime: TimeData? = null
    /** The prices and early-delivery choice of the booked slot, applied again after a refresh. */
    var pendingSelection: OrderPrices? = null
    /**
     * The early-delivery choice stored by storeDeliverySlot. It is passed to the schedule sheet as
     * arg_allow_early_delivery and sent in the order body.
     */
    var flag = false
    /**
     * Computed by refreshCheckout. It is true only when the selection was asked to be kept and
     * both slot and time exist.
     */
    var needsRefresh = false

    /**
     * Its isCustom decides whether the value goes out as customtip or tipPercent, both in
     * refreshCheckout and in placeOrder.
     */
    var selectedTip: Tip? = null
    /**
     * updatePriceViews replaces this with the checked discounts of each price block. It then goes
     * with checkout loads, tip calculation, the schedule sheet and the order.
     */
    var couponIds: ArrayList<Int> = ArrayList()
    var deliveryInstruction: String? = null
    var substitutionPrefsSheet: ListPickerSheet? = null
    var deliveryPrefsSheet: ListPickerSheet? = null
    var pendingFragment: Fragment? = null

    // The names the screen's listeners, observers and result handler read these under.
    val mBinding: ActivityCheckoutBinding? get() = binding
    /**
     * Each "by ::field" delegates reads and writes to that field, so the aliases are the same
     * value. For example, setting tip also changes mCustomTip and selectedTip, and
     * selectedAddress, mDeliveryAddress and deliveryAddress are one address.
     */
    var mCheckoutInfo by ::checkoutInfo
    var selectedAddress by ::deliveryAddress
    var mDeliveryAddress by ::deliveryAddress
    var mIsNewAddressAdded by ::isNewAddressAdded
    var mNotes by ::pendingText
    var mDeliverySlot by ::selectedSlot
    var timeData by ::selectedTime
    var tip by ::selectedTip
    var mCustomTip by ::selectedTip
    var mTipAdapter by ::tipAdapter
    var mDeliveryInstruction by ::deliveryInstruction
    var substitutionPicker by ::substitutionPrefsSheet
    var deliveryPicker by ::deliveryPrefsSheet
    /**
     * Both retailer and retailerName return storeName.
     */
    val retailer: String? get() = storeName
    val retailerName: String? get() = storeName
    val city: String? get() = cityName

    /**
     * The last order body built by placeOrder.
     */
    var pendingOrderRequest: AddOrderRequestBody? = null
    /**
     * Written only on a first attempt, so retries keep the original order values.
     */
    var threeDSecureAuthModel: Stripe3DSecureAuthModel? = null
    var orderReference: String? = null
    var orderId = 0

    /**
     * Null until checkoutInfo arrives; the companion placeOrder then sends 0.0.
     */
    val subtotal: Double?
        get() = checkoutInfo?.checkoutOrderPrices?.subtotal

    val paidAmount: Double?
        get() = checkoutInfo?.checkoutOrderPrices?.totalOrderCost

    /** The terms and privacy links of the checkout text; both flavours take them from the server. */
    val primaryLink: String?
        get() = checkoutInfo?.termsLink
    val secondaryLink: String?
        get() = checkoutInfo?.privacyLink
    val quanomexPrimaryLink: String?
        get() = checkoutInfo?.termsLink
    val quanomexSecondaryLink: String?
        get() = checkoutInfo?.privacyLink

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckoutBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // With no extras every store and city field keeps its default.
        intent.extras?.let {
            branchId = it.getInt("tag_branch_id")
            storeId = it.getInt("tag_store_id")
            storeName = it.getString("tag_store_name")
            cityId = it.getInt("tag_city_id")
            cityName = it.getString("tag_city_name")
            isGuestCheckout = it.getBoolean("tag_is_guest", false)
        }
        // Every screen opened from checkout reports back through one launcher.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 12))
        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 10))

        // One preference key feeds both PaymentConfiguration and the Stripe client, so both use
        // the same key.
        val stripeKey = PreferencesHolder.prefs?.getString("pref_stripe_settings_consumer", "").toString()
        PaymentConfiguration.init(this, stripeKey)
        stripe = Stripe(this, stripeKey)
        // The ready callback shows the Google Pay button only when the launcher reports Google Pay
        // available. Payment results go to GooglePayResultCallback kind 0.
        googlePayLauncher = GooglePayPaymentMethodLauncher(
            this,
            GooglePayPaymentMethodLauncher.Config(GooglePayEnvironment.Production, checkoutInfo?.countryISOCode ?: "IE", getString(R.string.app_name)),
            { ready -> binding?.googlePayButton?.visibility = if (ready) View.VISIBLE else View.GONE },
            GooglePayResultCallback(this, 0)
        )

        // The state names of the view model do not follow what each carries; the kinds of
        // CheckoutStateSetter decide it, and each state goes to the observer type of its payload.
        viewModel.checkoutInfoState.observe(this, CheckoutObserver(this, 0))
        viewModel.paymentMethodsState.observe(this, CheckoutObserver(this, 1))
        viewModel.amplitudeDetailsState.observe(this, CheckoutObserver(this, 2))
        viewModel.tipsState.observe(this, CheckoutObserver(this, 3))
        viewModel.cartState.observe(this, CheckoutObserver(this, 4))
        viewModel.couponsState.observe(this, CheckoutObserver(this, 5))
        viewModel.addressesState.observe(this, CheckoutObserver(this, 6))
        viewModel.placeOrderState.observe(this, CheckoutObserver(this, 7))

        binding?.apply {
            toolbar.setOnBackPressListener(CheckoutClickListener(this@CheckoutActivity, 0))
            googlePayButton.setOnClickListener(CheckoutClickListener(this@CheckoutActivity, 1))
            membershipBanner.setOnClickListener(CheckoutClickListener(this@CheckoutActivity, 3))
            substitutionComponent.setOnClickListener(CheckoutClickListener(this@CheckoutActivity, 4))
            deliveryPreferenceComponent.setOnClickListener(CheckoutClickListener(this@CheckoutActivity, 5))
            helpButton.setOnClickListener(CheckoutClickListener(this@CheckoutActivity, 6))
            slotComponent.setOnClickListener(CheckoutClickListener(this@CheckoutActivity, 8))
            phoneComponent.setOnClickListener(CheckoutClickListener(this@CheckoutActivity, 9))
            emailComponent.setOnClickListener(CheckoutClickListener(this@CheckoutActivity, 10))
            paymentComponent.setOnClickListener(CheckoutClickListener(this@CheckoutActivity, 12))
            couponComponent.setOnClickListener(CheckoutClickListener(this@CheckoutActivity, 13))
            deliveryInstructionComponent.setOnClickListener(CheckoutClickListener(this@CheckoutActivity, 14))
            specialRequestComponent.setOnClickListener(CheckoutClickListener(this@CheckoutActivity, 15))
            placeOrderButton.setOnClickListener(CheckoutClickListener(this@CheckoutActivity, 16))
            // Unlike the other components, the address opens the picker directly, with the current
            // address preselected.
            addressComponent.setOnClickListener { showDeliveryAddresses(deliveryAddress) }
            // The date strip scrolls horizontally.
            datesRecycler.layoutManager = LinearLayoutManager(this@CheckoutActivity, LinearLayoutManager.HORIZONTAL, false)
            // The user's phone and email, as the account details' answer (ActivityResultHandler 20) shows them
            phoneComponent.setValue(UserStorage.getUser()?.mobileNumber)
            emailComponent.setValue(UserStorage.getUser()?.email)
        }
        // Raised before the first load starts.
        shouldFetchAddress = true
        // Nothing is chosen yet, so the first load sends no slot or tip parameters.
        refreshCheckout(false)
    }

    /**
     * Asks for the checkout info again. With keepSelection the chosen slot is applied again once
     * it arrives (CheckoutObserver reads needsRefresh); without it the slot choice starts over.
     */
    fun refreshCheckout(keepSelection: Boolean) {
        // Example: keepSelection is true but no time is booked, so this is false and the slot
        // parameters are left out.
        needsRefresh = keepSelection && selectedSlot != null && selectedTime != null
        showLoading()
        val params = HashMap<String, String>()
        // Without an address id, no userAddressId is sent.
        deliveryAddress?.id?.let { params["userAddressId"] = it.toString() }
        if (needsRefresh) {
            selectedTime?.dateTime?.let { params["DeliveryDate"] = it }
            // needsRefresh was just computed with selectedTime non-null, so the !! reads find a
            // value on this thread.
            params["IsLongSlot"] = selectedTime!!.isLongSlot.toString()
            params["deliveryPriceId"] = selectedTime!!.deliveryPriceID.toString()
        }
        // Example: a custom tip of 5 sends customtip=5, while a regular 10% tip sends
        // tipPercent=10.
        selectedTip?.let { params[if (it.isCustom) "customtip" else "tipPercent"] = it.percent.toString() }
        // Coupon ids go beside the map rather than inside it.
        viewModel.loadCheckout(params, couponIds)
    }

    /** Leaving without an order: the cart learns how checkout was left. */
    fun goBack(action: String) {
        // Only records the result. finishCheckout or the caller must still close the screen.
        setResult(RESULT_CANCELED, Intent().putExtra("tag_checkout_action", action))
    }

    fun finishCheckout() {
        finish()
    }

    /** Shows or hides the order progress and keeps the order from being sent twice meanwhile. */
    fun setProcessing(processing: Boolean) {
        binding?.progressBar?.visibility = if (processing) View.VISIBLE else View.GONE
        // While processing the button is disabled. hideOrderLoading enables it again only if every
        // choice is present.
        binding?.placeOrderButton?.isEnabled = !processing
    }

    /**
     * The base class's progress hide here also ends order processing and re-checks the button.
     */
    override fun hideProgress() {
        hideOrderLoading()
    }

    fun refreshPaymentMethod() {
        updatePaymentMethodView()
    }

    fun refreshPaymentState() {
        updateContinueButton()
    }

    /**
     * The refresh methods here just forward to the matching update method.
     */
    fun refreshPrices() {
        updatePriceViews()
    }

    /**
     * Redraws only the discount rows, not the rest of the summary.
     */
    fun refreshSummary() {
        updateCouponView()
    }

    fun hideOrderLoading() {
        // This enables the button unconditionally. The next line disables it again if address,
        // time or payment method is missing.
        setProcessing(false)
        updateContinueButton()
    }

    /**
     * Resets only the address, slot and payment components. The terms text colour is not reset
     * here.
     */
    fun clearErrors() {
        binding?.apply {
            addressComponent.showContent()
            slotComponent.showContent()
            paymentComponent.showContent()
        }
    }

    /** Marks every missing choice on its component; the order can go only when none is missing. */
    fun isFormValid(): Boolean {
        // Clearing first removes errors the user fixed since the last attempt.
        clearErrors()
        var valid = true
        binding?.apply {
            if (deliveryAddress == null) {
                addressComponent.setError(getString(R.string.checkout_choose_address))
                valid = false
            }
            if (selectedTime == null) {
                slotComponent.setError(getString(R.string.checkout_choose_slot))
                valid = false
            }
            if (checkoutInfo?.paymentMethod?.id == null) {
                paymentComponent.setError(getString(R.string.checkout_choose_payment))
                valid = false
            }
            // An unticked terms box only recolours its text, without a message.
            if (!termsCheckbox.getCheckbox().isChecked) {
                termsCheckbox.getTextView().setTextColor(getColor(R.color.color_garlatra_logo))
                valid = false
            }
        }
        return valid
    }

    fun trackAction(action: String) {
        // Totals and area are read at call time and are null before checkout and store details are
        // loaded.
        AnalyticsTracker.trackCheckoutPage(storeName, storeName, storeId, cityId, action,
            checkoutInfo?.checkoutOrderPrices?.totalOrderCost, storeDetails?.areaName, storeDetails?.areaID)
    }

    fun updateDateSelection() {
        val adapter = dateAdapter ?: return
        val dates = checkoutInfo?.dateDates
        // Example: with dates [Mon, Tue, Wed] and Tue chosen the index is 1. A date no longer
        // offered gives -1.
        selectedSlotIndex = dates?.indexOfFirst { it.deliveryDate == selectedSlot?.deliveryDate } ?: -1
        // A date is highlighted only once a time is booked. Tapping a date without booking leaves
        // the strip unmarked.
        adapter.selectedPosition = if (selectedTime != null) selectedSlotIndex else -1
        adapter.notifyDataSetChanged()
    }

    fun updatePriceViews() {
        // Until a price block exists, nothing is drawn and couponIds stays as it is.
        val prices = checkoutInfo?.checkoutOrderPrices ?: return
        // The coupons these prices apply go with the later requests and the order
        prices.discounts?.let { discounts -> couponIds = discounts.filter { it.isChecked == true }.mapTo(ArrayList()) { it.couponId } }
        // With no currency the bare number is shown.
        val currency = checkoutInfo?.currency ?: ""
        binding?.pricesLayout?.apply {
            // Example: currency "€" and subtotal 12.5 show "€12.50". Formatting uses the default
            // locale, so the separator may be a comma.
            subtotalPrice.setValue(currency + String.format("%.2f", prices.subtotal ?: 0.0))
            // Delivery, supplement and tip arrive as ready text. Processing and tip rows are
            // hidden when that text is null or empty.
            deliveryPrice.setValue(prices.deliveryFee)
            processingPrice.setValue(prices.processingFee)
            processingPrice.visibility = if (prices.processingFee.isNullOrEmpty()) View.GONE else View.VISIBLE
            supplementPrice.setValue(prices.supplementPrice)
            tipPrice.setValue(prices.tipFee)
            tipPrice.visibility = if (prices.tipFee.isNullOrEmpty()) View.GONE else View.VISIBLE
            totalPrice.setValue(currency + String.format("%.2f", prices.totalOrderCost ?: 0.0))
        }
        // A null linkToMembership counts as false.
        binding?.membershipBanner?.visibility = if (prices.linkToMembership == true) View.VISIBLE else View.GONE
        binding?.membershipBanner?.text = prices.membershipInCheckoutText
    }

    fun updatePaymentMethodView() {
        val method = checkoutInfo?.paymentMethod
        // Example: a method with last4Digits "4242" shows the card label then "4242". A method
        // without an id shows blank.
        binding?.paymentComponent?.setValue(
            if (method?.id == null) "" else "${getString(R.string.footer_card_label)} ${method.last4Digits ?: ""}"
        )
    }

    fun updateSlotViews() {
        // Store details are requested only while none are held and an address id exists.
        if (storeDetails == null) deliveryAddress?.id?.let { viewModel.loadStoreDetails(it) }
        binding?.slotComponent?.setValue(
            if (selectedSlot == null || selectedTime == null) "" else "${selectedSlot?.day} ${selectedTime?.time}"
        )
        updateDateSelection()
    }

    /** One row per discount the prices carry; toggling a row asks for the prices again. */
    fun updateCouponView() {
        // The container is emptied and rebuilt on every call, each row with a fresh listener.
        val container = binding?.discountsContainer ?: return
        container.removeAllViews()
        checkoutInfo?.checkoutOrderPrices?.discounts?.forEach { discount ->
            val item = CheckoutDiscountView(this)
            item.setName(discount.text)
            item.setPrice(discount.price)
            item.setImage(discount)
            // The row's look and its checkbox are both set from isChecked, with null treated as
            // unchecked.
            if (discount.isChecked == true) item.showSelected() else item.showUnselected()
            (item.binding?.view as CheckBox?)?.isChecked = discount.isChecked == true
            // The listener receives both the discount and its row.
            item.setOnCheckedChangeListener(DiscountCheckedListener(this, discount, item))
            container.addView(item)
        }
    }

    fun updateContinueButton() {
        // These are the same checks as isFormValid except the terms box. The button can be enabled
        // with terms unticked, and isFormValid catches that case.
        binding?.placeOrderButton?.isEnabled = deliveryAddress != null && selectedTime != null &&
                checkoutInfo?.paymentMethod?.id != null
    }

    /** A date tapped on the strip opens the time slots of that date. */
    fun selectDeliverySlot(slot: DeliverySlot, index: Int) {
        // selectedTime is left unchanged until the sheet books a new time.
        selectedSlot = slot
        selectedSlotIndex = index
        openDeliverySlots()
    }

    fun openDeliverySlots() {
        // Nothing opens before the first checkout answer.
        val info = checkoutInfo ?: return
        // Without an address, the error is shown on the address component and no sheet opens.
        if (deliveryAddress == null) {
            binding?.addressComponent?.setError(getString(R.string.checkout_choose_address))
            return
        }
        val sheet = DeliveryScheduleSheet()
        val args = Bundle()
        args.putInt("arg_branch_id", branchId)
        args.putInt("arg_address_id", deliveryAddress?.id ?: 0)
        // Falls back to an empty list when no dates came back.
        args.putSerializable("arg_schedule_dates", info.dateDates ?: ArrayList<DeliverySlot>())
        // The sheet preselects the chosen date, else the first offered date, else none.
        args.putSerializable("arg_selected_date", selectedSlot ?: info.dateDates?.firstOrNull())
        args.putSerializable("arg_selected_time", selectedTime)
        args.putIntArray("arg_coupon_ids", couponIds?.toIntArray())
        args.putString("arg_tip_percent", selectedTip?.percent?.toString())
        args.putBoolean("arg_tip_is_custom", selectedTip?.isCustom == true)
        // Carries the same id as arg_address_id, but defaults to -1 instead of 0 when no address
        // is set.
        args.putInt("arg_selected_address_id", deliveryAddress?.id ?: -1)
        args.putBoolean("arg_allow_early_delivery", flag)
        args.putInt("arg_selected_position", selectedSlotIndex)
        sheet.arguments = args
        sheet.show(supportFragmentManager, "DeliveryScheduleSheet")
    }

    /** The slot the schedule sheet booked, with the prices it came back with. */
    fun onDeliverySlotConfirmed(slot: DeliverySlot?, time: TimeData?, prices: OrderPrices, allowEarlyDelivery: Boolean) {
        storeDeliverySlot(slot, time, prices, allowEarlyDelivery)
        // Tracked after storing, so the tracked total already reflects the slot's prices.
        trackAction("Book Slot")
    }

    fun storeDeliverySlot(slot: DeliverySlot?, time: TimeData?, prices: OrderPrices?, allowEarlyDelivery: Boolean) {
        selectedSlot = slot
        selectedTime = time
        // Kept so the booked slot's prices and early-delivery choice can be applied again after a
        // refresh.
        pendingSelection = prices
        flag = allowEarlyDelivery
        // Null prices keep the current price block.
        if (prices != null) checkoutInfo?.checkoutOrderPrices = prices
        clearErrors()
        updateSlotViews()
        // Prices are replaced before these redraws. updatePriceViews also recomputes couponIds
        // from the new block.
        updatePriceViews()
        updateCouponView()
        updateContinueButton()
    }

    /** The sheet closed without a new time: the strip shows the booked date again. */
    override fun onScheduleSheetClosed() {
        // The current slot is left as it was.
        updateDateSelection()
    }

    fun resetSlotSelection() {
        // Clears the slot without loading checkout again.
        resetDeliverySlots(false)
    }

    fun resetDeliverySlots(reload: Boolean) {
        selectedSlot = null
        selectedTime = null
        pendingSelection = null
        // -1 unmarks the strip. With reload, checkout is asked for again without any slot.
        selectedSlotIndex = -1
        updateSlotViews()
        updateContinueButton()
        if (reload) refreshCheckout(false)
    }

    /**
     * Tells the server about the chosen address. confirmed is true once the user accepted what the
     * change does to the cart.
     */
    fun refreshDeliveryOptions(confirmed: Boolean, isDeliveryAddress: Boolean) {
        // Without an address id, nothing is sent and no loading is shown.
        val id = deliveryAddress?.id ?: return
        showLoading()
        viewModel.changeDeliveryAddress(id, confirmed, isDeliveryAddress)
    }

    fun onDeliveryAddressChanged(confirmed: Boolean, isDeliveryAddress: Boolean) {
        refreshDeliveryOptions(confirmed, isDeliveryAddress)
    }

    /** The change the server asked to confirm was carried out: checkout starts again for the new address. */
    fun proceedAfterAddressChange() {
        // The accepted address becomes the one to return to from now on.
        savedAddress = deliveryAddress
        pendingAddress = null
        // Both calls pass false, so the new load carries no slot parameters.
        resetDeliverySlots(false)
        refreshCheckout(false)
    }

    fun showDeliveryAddresses(selected: Address?) {
        // Remembered before the picker opens, so a declined change can fall back to it.
        savedAddress = deliveryAddress
        val intent = Intent(this, AccountAddressesActivity::class.java)
        intent.putExtra("tag_from_checkout_screen", true)
        if (selected != null) intent.putExtra("tag_address", selected)
        activityLauncher?.launch(intent)
    }

    /** Applies the selected tip: the prices come back with it (CheckoutObserver type 3). */
    fun applyTip() {
        // Marks the custom entry in the tip list when the tip is custom.
        if (selectedTip?.isCustom == true) tipAdapter?.selectCustomItem()
        binding?.tipsLayout?.customTipView?.apply {
            visibility = if (selectedTip?.isCustom == true) View.VISIBLE else View.GONE
            text = selectedTip?.label
        }
        showLoading()
        // Sends the current slot and coupons. Before a slot is booked, the slot values are null.
        viewModel.calculateTip(
            deliveryAddress?.id, selectedTime?.dateTime, selectedTime?.isLongSlot, selectedTime?.deliveryPriceID,
            couponIds, selectedTip?.percent, selectedTip?.isCustom == true
        )
    }

    fun showAdditionalProduct(additionalProduct: AdditionalProduct?) {
        // A cart redirect takes precedence and closes checkout.
        if (additionalProduct?.redirectToCart == true) {
            openCart()
            return
        }
        // Products that can't come with this order were taken out: the checkout is read again.
        if (!additionalProduct?.deletedProductIDs.isNullOrEmpty()) {
            // Refreshes while keeping the booked slot. A null product, or one with no deleted ids,
            // changes nothing.
            refreshCheckout(true)
        }
    }

    fun showMembershipOffer(price: String) {
        // The offer dialog's action goes to CheckoutActionListener kind 1.
        DialogHelper.showInfoDialog(this, getString(R.string.deliver_it_sorry),
            getString(R.string.checkout_membership_offer, price), app.checkout.CheckoutActionListener(this, 1))
    }

    fun openCart() {
        val intent = Intent(this, MainActivity::class.java)
        // Clearing the task leaves MainActivity as the only screen, opened on the cart. This
        // activity then finishes.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("tag_open_cart", true)
        startActivity(intent)
        finish()
    }

    /**
     * Sends the order. The 3-D Secure model keeps the same values, so the order can be sent again
     * once a payment that needs authentication succeeds (StripeResultCallback).
     */
    fun placeOrder(
        dateTime: String?,
        startDateTime: String?,
        addressId: Int?,
        paymentMethodId: String?,
        deliveryInstruction: String?,
        couponIds: List<Int>?,
        isLongSlot: Boolean?,
        subtotal: Double,
        tipPercent: Int,
        isCustomTip: Boolean,
        deliveryTypeId: Int?,
        deliveryPriceId: Int?,
        isFirstAttempt: Boolean,
        paymentIntentId: String?,
        substitutionPreferenceID: Int?,
        deliveryPreferenceID: Int?,
    ) {
        // Set first, so the button is disabled before the body is built.
        setProcessing(true)
        // Retries pass false, so the stored model keeps the first attempt's values.
        if (isFirstAttempt) {
            threeDSecureAuthModel = Stripe3DSecureAuthModel(dateTime, startDateTime, addressId, paymentMethodId,
                deliveryInstruction, couponIds, isLongSlot, subtotal, tipPercent, isCustomTip, deliveryTypeId,
                deliveryPriceId, substitutionPreferenceID, deliveryPreferenceID)
        }
        // The delivery instruction is Base64-encoded only in the body; the model keeps the plain
        // text. The bag and marketing boxes are read at send time.
        val body = AddOrderRequestBody(
            dateTime, addressId, paymentMethodId,
            TextHelpers.encodeBase64(deliveryInstruction),
            couponIds, binding?.includeBagCheckbox?.getCheckbox()?.isChecked, substitutionPreferenceID, flag,
            binding?.marketingCheckbox?.getCheckbox()?.isChecked,
            deliveryTypeId?.toString(), deliveryPriceId?.toString(), null, null,
            startDateTime, paymentIntentId, deliveryPreferenceID, isLongSlot
        )
        // Example: a custom tip of 5 sets customtip=5 and leaves tipPercent unset.
        if (isCustomTip) body.customtip = tipPercent else body.tipPercent = tipPercent
        pendingOrderRequest = body
        viewModel.addOrder(body)
    }

    companion object {
        /** The products the new address can't take are removed, then checkout goes on. */
        fun onConfirmAction(activity: CheckoutActivity) {
            activity.showLoading()
            // The pending address, if any, is used before the current one.
            activity.viewModel.removeAdditionalProducts((activity.pendingAddress ?: activity.deliveryAddress)?.id)
        }

        fun openAgreementLink(activity: CheckoutActivity) {
            // Without a terms link, nothing opens.
            val link = activity.checkoutInfo?.termsLink ?: return
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("web_link", link)
            activity.startActivity(intent)
        }

        fun submitOrder(activity: CheckoutActivity) {
            activity.trackAction("Place Order")
            placeOrder(activity)
        }

        fun placeOrder(activity: CheckoutActivity) {
            // Without a booked time nothing is sent. Processing never starts, so the button stays
            // as it was.
            val time = activity.selectedTime ?: return
            val tip = activity.selectedTip
            // A first attempt with no payment intent. With no tip this sends 0, not custom, and an
            // unloaded subtotal goes as 0.0.
            activity.placeOrder(
                time.dateTime, time.startTime, activity.deliveryAddress?.id, activity.checkoutInfo?.paymentMethod?.id,
                activity.deliveryInstruction, activity.couponIds, time.isLongSlot, activity.subtotal ?: 0.0,
                tip?.percent ?: 0, tip?.isCustom == true, time.deliveryTypeId, time.deliveryPriceID, true,
                null, activity.checkoutInfo?.substitutionPreferenceID, activity.checkoutInfo?.deliveryPreferenceID,
            )
        }
    }
}
