/*
 * Runs a gift card order form inside a QuanomexGiftCardActivity. It reads the card design, amount,
 * quantity, currency, recipient and delivery choice from the bound views and checks them. When
 * they pass, it builds an UpdateGiftCardBasketItemRequestBody and sends it through a view model
 * scoped to this fragment. Results come back through LiveData observers, which clear the pending
 * request and then either open payment or switch the form to its basket buttons. State kept
 * between calls lives in basketItem, selectedGiftCard, isCheckout and the autoFill flags, and the
 * activity and form helpers reach it through the alias properties at the end.
 */
package giftcard.ui

import fragments.BaseFragment
import app.analytics2.AnalyticsTracker as EventLogger
import common.AppUtils

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer

import com.google.gson.Gson

import databinding.FragmentGiftCardBinding

import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.GiftCardViewModel
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.customviews.giftCard.messageInput
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketItemRequestBody
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity

import io.intercom.android.sdk.Intercom

import java.util.ArrayList
import java.util.Locale

import enums.DeliveryOption
import enums.Currency2 as GiftCardCurrency

import org.json.JSONException
import org.json.JSONObject

import prefs.PreferencesHolder

import com.denzcoskun.imageslider.models.SlideModel as PagerItem

import app.observers.ViewUtils

class GiftCardFragment : BaseFragment() {
    companion object {
        /**
         * Used both as the first card index and as the scroll origin when resetForm clears the
         * form.
         */
        const val ZERO_INDEX = 0
    }

    /**
     * Stored in this fragment's own ViewModelStore, so it is created on the first value access in
     * onViewCreated and is separate from giftCardActivity.viewModel, which loads the cards page.
     */
    val viewModelHolder = createViewModelLazy(
        viewModelClass = GiftCardCheckoutViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { this.defaultViewModelProviderFactory },
        extrasProducer = { defaultViewModelCreationExtras }
    )
    /**
     * Starts as Euro and is changed only by the currency tab listener; resetForm writes it back to
     * the tab selector, so a reset keeps the chosen currency.
     */
    var selectedCurrency: GiftCardCurrency = GiftCardCurrency.Euro
    /**
     * Set by checkoutProcess just before the request is built, because the request needs its id.
     */
    var selectedGiftCard: GiftCardViewModel? = null
    /**
     * Records which button started the last submit so cardObserver can choose: true opens payment,
     * false stays on the form and shows the basket buttons.
     */
    var isCheckout = true
    lateinit var giftCardActivity: QuanomexGiftCardActivity
    /**
     * Pending request for the item being submitted or edited; checkoutProcess copies its id into
     * the next request, and proceed treats null as nothing left to submit.
     */
    var basketItem: UpdateGiftCardBasketItemRequestBody? = null
    /**
     * autoFillEmail and autoFillPhone decide whether resetForm and autoFillUserDetails may
     * overwrite or clear the recipient email and phone fields.
     */
    var autoFillEmail = true
    var autoFillPhone = true
    /**
     * Cleared after the sender name is filled from the stored user, so later resets don't
     * overwrite a name the user typed.
     */
    var autoFillName = true
    /**
     * Only read and written through isEditorMessageSet.
     */
    var autoFillAddress = true
    /**
     * Null until onCreateView; every method dereferences it with !!, so they must only run while
     * the view exists.
     */
    var binding: FragmentGiftCardBinding? = null

    // Result of adding the gift card to the basket
    val cardObserver = Observer<Any?> { result ->
        baseActivity().hideLoading()
        // A null result only hides the loading spinner; the form and pending request stay as they
        // are.
        if (result != null) {
            basketItem = null
            // In the basket branch, setCheckoutMode runs before resetForm, so when the basket has
            // items the tab visibility set by resetForm wins.
            if (isCheckout) {
                resetForm()
                giftCardActivity.showPaymentFragment()
            } else {
                giftCardActivity.updateBasketBadge(true)
                setCheckoutMode(true)
                resetForm()
            }
        }
    }

    /**
     * Hides the spinner shown before the initial loads whenever a country result arrives, whatever
     * its value.
     */
    val errorObserver = Observer<Any?> {
        baseActivity().hideLoading()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a QuanomexGiftCardActivity; any other host fails this cast on attach.
        giftCardActivity = context as QuanomexGiftCardActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentGiftCardBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The basket list and badge are updated from the kept request body, before cardObserver clears it.
        viewModelHolder.value.giftCardResult.observe(viewLifecycleOwner, GiftCardResultObserver(this, 1))
        viewModelHolder.value.giftCardResult.observe(viewLifecycleOwner, cardObserver)
        viewModelHolder.value.countryResult.observe(viewLifecycleOwner, errorObserver)
        // The delivery view's country codes come from this one.
        viewModelHolder.value.countryResult.observe(viewLifecycleOwner, GiftCardResultObserver(this, 0))
        // Tab 1 selects Euro and any other value selects GBP; the total is redrawn at once in the
        // new symbol.
        binding!!.tabSelector.setOnTabSelectListener { currency ->
            selectedCurrency = if (currency == 1) GiftCardCurrency.Euro else GiftCardCurrency.GBP
            updateTotal()
        }
        // The checkout button submits and goes on to payment, while the primary button below
        // submits with isCheckout false and keeps the user on the form.
        binding!!.checkoutButton.setOnClickListener {
            checkoutProcess(true)
        }
        binding!!.primaryButton.setOnClickListener {
            checkoutProcess(false)
        }
        // The amount picker and the "who is it for" switch tell the form through its quantity
        // watcher (their callers hand it over as one): totals, delivery title, then the details.
        binding!!.postcodeInput.setOnAmountChangeListener(GiftCardQuantityWatcher(binding!!, this))
        // The header and the activity's back control both act as a system back press.
        binding!!.headerLayout.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding!!.nameInput.setOnCustomCheckedChangeListener(GiftCardQuantityWatcher(binding!!, this))
        // Tapping the main layout only redraws the card selection.
        binding!!.mainLayout.setOnClickListener { _ ->
            binding!!.selectedItem.updateSelection()
        }
        giftCardActivity.setOnBackClick {
            requireActivity().onBackPressed()
        }
        // The image and the basket checkout button both go through proceed, which shows an error,
        // opens payment or resubmits a pending edit.
        binding!!.imageView.setOnClickListener { l: View ->
            proceed()
        }
        binding!!.basketCheckoutButton.setOnClickListener { l: View ->
            proceed()
        }
        // "Continue" swaps the basket buttons back to the form's own submit buttons.
        binding!!.basketContinueButton.setOnClickListener { l: View ->
            setCheckoutMode(false)
        }
        ViewUtils.addClickEffect(
            binding!!.checkoutButton,
            binding!!.primaryButton,
            binding!!.headerLayout,
            binding!!.mainLayout,
            binding!!.basketCheckoutButton,
            binding!!.basketContinueButton
        )
        // The spinner is hidden again by cardObserver or errorObserver.
        baseActivity().showLoading()
        giftCardActivity.viewModel.getCardsPage()

        val viewModel = this.viewModelHolder.value
        // The argument is a string resource looked up by its raw numeric id.
        viewModel.fetchProductCountries(getString(2131951706))

        val list = ArrayList<PagerItem>()
        list.add(PagerItem(R.drawable.eb_b2c_app_img_gift_card_your_spend))
        list.add(PagerItem(R.drawable.eb_b2c_app_img_gift_card_growth))
        list.add(PagerItem(R.drawable.eb_b2c_app_img_gift_card_showcase))
        binding!!.imageSlider.setImageList(list)
        // Runs once, 500 ms later, on the main thread; because updateAmountLimits calls resetForm,
        // anything typed in that first half second is cleared.
        Handler(Looper.getMainLooper()).postDelayed({
            updateAmountLimits()
        }, 500)
        binding!!.tabSelector.setLeftRightText(
            getString(R.string.gift_me_this),
            getString(R.string.send_as_a_gift)
        )
        val gson = Gson()
        // Gson returns null for a null string, so userModel is null when no user is stored.
        val userData: String? = PreferencesHolder.prefs?.getString("user_data_consumer", null)
        val userModel: User? = gson.fromJson(userData, User::class.java)
        val userName = userModel?.userName
        val subject: String = String.format(
            Locale.US,
            getString(R.string.default_sender_name),
            userName
        )
        AppUtils.setGreeting(
            baseActivity(),
            binding!!.emailInput,
            subject,
            userName.toString()
        )
        updateTotal()
        // The Intercom event is sent only when a client exists.
        if (Intercom.client() != null) {
            Intercom.client().logEvent("GC Select Card")
        }
    }

    /**
     * Checks three groups: the message, the delivery contact and the amount. The request is sent
     * only when all three pass; otherwise the view scrolls to the first failing group.
     */
    fun checkoutProcess(isCheckout: Boolean) {
        this.isCheckout = isCheckout
        val giftCardItem = binding!!.selectedItem.selectedItem
        selectedGiftCard = giftCardItem
        var valid = false
        val currency = selectedCurrency
        val amount = binding!!.postcodeInput.amount
        val quantity = binding!!.postcodeInput.quantity
        val customMe = binding!!.nameInput.isForMySelf
        // The message check is overridden when the card is for the user, which sets valid without
        // validating.
        if (binding!!.nameInput.binding?.messageInput?.validate() == true) {
            valid = true
        }
        val deliveryType = binding!!.recipientInput.deliveryOption
        val recipientEmail = binding!!.recipientInput.recipientEmail
        var senderPhone = binding!!.recipientInput.phone
        val senderName: String?
        var customOrder: Boolean? = null
        val message: String?
        val recipientName: String?
        var senderAddressValid = false
        // For myself, the recipient name, sender name and message are null and customOrder comes
        // from the sender checkbox; for a gift, customOrder stays null.
        if (customMe) {
            customOrder = binding!!.senderInput.isChecked
            valid = true
            recipientName = null
            senderName = null
            message = null
        } else {
            recipientName = binding!!.nameInput.recipientName.trim()
            senderName = binding!!.nameInput.senderName
            message = binding!!.recipientInput.message
        }
        // SMS delivery checks the phone. Any other option checks the email field and puts the
        // recipient email in the contact slot, so the request carries the email in place of a
        // phone.
        if (deliveryType == DeliveryOption.Sms) {
            senderAddressValid = binding!!.recipientInput.isPhoneValid()
        } else {
            if (binding!!.recipientInput.binding?.recipientEmailInput?.validate() == true) {
                senderAddressValid = true
            }
            senderPhone = recipientEmail
        }
        // A custom amount (no preset selected) must pass its own validation
        var addressValid = true
        val amountInput = binding!!.postcodeInput
        // A position of -1 means no preset amount is chosen.
        if (amountInput.selectedPosition == -1) {
            if (amountInput.binding?.customAmountInput?.validate() != true) {
                addressValid = false
            }
        }

        if (valid && senderAddressValid && addressValid) {

            baseActivity().showLoading()
            // Editing an item keeps its id in the new request, while a fresh form gives null.
            val itemId = basketItem?.id
            basketItem = UpdateGiftCardBasketItemRequestBody(
                itemId,
                amount,
                quantity,
                currency.code,
                AppUtils.formatMessage(
                    message
                ),
                message,
                selectedGiftCard!!.id,
                deliveryType.id,
                recipientName,
                senderPhone,
                senderName,
                customMe,
                customOrder
            )
            // Analytics run only on the checkout path; a JSON error is printed and the event is
            // still logged with whatever keys were set.
            if (isCheckout) {
                val itemQuantity = quantity
                val itemPrice = amount.toInt()
                val currencyCode = currency.code
                val logEvent = JSONObject()
                try {
                    logEvent.put("Quantity", itemQuantity)
                    logEvent.put("Price", itemPrice)
                    logEvent.put("Currency", currencyCode)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                EventLogger.logEvent(logEvent, "GC Check out (view)")
                if (Intercom.client() != null) {
                    Intercom.client().logEvent("GC Checkout")
                }
            }
            // The reply reaches the giftCardResult observers registered in onViewCreated.
            viewModelHolder.value.updatePartialGiftCard(
                basketItem!!
            )
        } else {
            // scrollToDescendant needs API 29, so older devices don't scroll; the amount is
            // checked first, then the message, then delivery.
            if (Build.VERSION.SDK_INT >= 29) {
                if (!addressValid) {
                    binding!!.scrollView.scrollToDescendant(binding!!.postcodeInput)
                } else if (!valid) {
                    binding!!.scrollView.scrollToDescendant(binding!!.nameInput)
                } else if (!senderAddressValid) {
                    binding!!.scrollView.scrollToDescendant(binding!!.recipientInput)
                }
            }
        }
    }

    /**
     * Multiplies amount by quantity and truncates to a whole number: 25.0 × 3 shows the symbol
     * plus 75, while 12.5 × 3 = 37.5 shows 37.
     */
    fun updateTotal() {
        val amount =
            binding!!.postcodeInput.amount.toDouble()
        val quantity =
            binding!!.postcodeInput.quantity
        val price = (amount * quantity).toInt()
        val priceText = selectedCurrency.symbol + price
        binding!!.deliverySection.text = priceText
    }

    /**
     * Caps the basket at 10 cards. At 10 or more, the limit alert shows, adding is hidden and the
     * quantity drops to 0. Below that, the form returns to its submit buttons, and adding to the
     * basket is hidden when the total is 9.
     */
    fun updateAmountLimits() {
        if (::giftCardActivity.isInitialized) {
            if (giftCardActivity.totalQuantity >= 10) {
                binding!!.limitAlert.visibility = VISIBLE
                binding!!.primaryButton.visibility = GONE
                binding!!.amountSection.visibility = VISIBLE
                resetForm()
                // Runs after resetForm, which set the quantity to 1, so the quantity ends at 0.
                binding!!.postcodeInput.resetAmount(null, 0)
            } else {
                binding!!.limitAlert.visibility = GONE
                if (giftCardActivity.totalQuantity == 9) {
                    binding!!.primaryButton.visibility = GONE
                } else {
                    binding!!.primaryButton.visibility = VISIBLE
                }
                binding!!.amountSection.visibility = GONE
                setCheckoutMode(false)
                resetForm()
            }

            // The quantity limit is whatever is left under 10; for example, 7 cards already in the
            // basket allow 3 more.
            binding!!.postcodeInput.setAllowedInputCount(10 - giftCardActivity.totalQuantity)
        }
    }

    /**
     * True shows the basket buttons and shows the currency tabs only when the basket holds 0 or 1
     * items. False restores the submit buttons, leaves the tabs untouched and keeps the primary
     * button hidden at a total of 9.
     */
    fun setCheckoutMode(isCheckout: Boolean) {
        if (isCheckout) {
            binding!!.basketCheckoutButton.visibility = VISIBLE
            binding!!.basketContinueButton.visibility = VISIBLE
            binding!!.checkoutButton.visibility = GONE
            binding!!.primaryButton.visibility = GONE
            if (giftCardActivity.basketItems.isEmpty() || giftCardActivity.basketItems.size == 1) {
                binding!!.tabSelector.visibility = VISIBLE
            }
        } else {
            binding!!.basketCheckoutButton.visibility = GONE
            binding!!.basketContinueButton.visibility = GONE
            binding!!.checkoutButton.visibility = VISIBLE
            if (giftCardActivity.totalQuantity != 9) {
                binding!!.primaryButton.visibility = VISIBLE
            }
        }
    }

    /**
     * With no other items in the basket it shows an error. With no pending request it opens
     * payment. Otherwise it resubmits the pending item as a checkout.
     */
    fun proceed() {
        if (giftCardActivity.otherItems.size == 0) {
            baseActivity().showError(getString(R.string.cart_empty))
        } else if (basketItem == null) {
            giftCardActivity.showPaymentFragment()
        } else checkoutProcess(true)
    }

    /**
     * Clears the pending request and restores defaults. The chosen currency is kept, the first
     * card is selected and the second preset amount is picked, with quantity 1.
     */
    fun resetForm() {
        basketItem = null
        val gson = Gson()
        val userData: String? = PreferencesHolder.prefs?.getString("user_data_consumer", null)
        val userModel: User? = gson.fromJson(userData, User::class.java)
        binding!!.tabSelector.setSelectedTab(selectedCurrency)
        binding!!.selectedItem.selectedIndex = ZERO_INDEX
        binding!!.selectedItem.updateSelection()
        // Once the basket has items, the currency tabs are hidden and the image and badge are
        // shown.
        if (giftCardActivity.basketItems.isEmpty()) {
            binding!!.tabSelector.visibility = VISIBLE
        } else {
            giftCardActivity.updateBasketBadge(true)
            binding!!.imageView.visibility = VISIBLE
            binding!!.tabSelector.visibility = GONE
        }
        binding!!.nameInput.setIsForMySelf(false)
        binding!!.nameInput.binding?.messageInput?.setInputText("")
        binding!!.nameInput.binding?.messageInput?.clearError()
        binding!!.postcodeInput.resetAmount(null, 1)
        binding!!.senderInput.isChecked = false
        binding!!.recipientInput.binding?.deliveryTabSelector?.setSelectedTab(DeliveryOption.Email)
        binding!!.recipientInput.binding?.emailInput?.setInputText("")
        // The sender name is filled from the stored first and last name only while autoFillName is
        // still set.
        if (userModel?.firstName != null && userModel.lastName != null && autoFillName) {
            binding!!.nameInput.senderName =
                userModel.firstName + " " + userModel.lastName
            autoFillName = false
        }
        // Contact fields are cleared only while their autoFill flag is on.
        if (autoFillEmail && binding!!.recipientInput.recipientEmail.isNotEmpty()) binding!!.recipientInput.recipientEmail =
            ""
        if (autoFillPhone && binding!!.recipientInput.phone.isNotEmpty()) binding!!.recipientInput.phone =
            ""
        val amountInput = binding!!.postcodeInput
        // resetAmount set the quantity first; position 1 then selects the second preset amount.
        amountInput.selectedPosition = 1
        amountInput.updateSelection()
        amountInput.binding?.customAmountInput?.clearError()
        binding!!.scrollView.scrollTo(ZERO_INDEX, ZERO_INDEX)
    }

    /**
     * For myself, it copies the stored email and mobile into the delivery fields. For a gift, it
     * fills the sender name once and clears the contact fields, each step gated by its autoFill
     * flag.
     */
    fun autoFillUserDetails() {
        val gson = Gson()
        val userData: String? = PreferencesHolder.prefs?.getString("user_data_consumer", null)
        val userModel: User? = gson.fromJson(userData, User::class.java)
        if (binding!!.nameInput.isForMySelf) {
            if (userModel?.email != null && autoFillEmail) {
                binding!!.recipientInput.recipientEmail = userModel.email.toString()
            }
            if (userModel?.mobileNumber != null && autoFillPhone) {
                binding!!.recipientInput.phone = userModel.mobileNumber.toString()
            }
        } else {
            if (userModel?.firstName != null && userModel.lastName != null && autoFillName) {
                binding!!.nameInput.senderName =
                    userModel.firstName + " " + userModel.lastName
                autoFillName = false
            }
            if (autoFillEmail && binding!!.recipientInput.recipientEmail.isNotEmpty()) binding!!.recipientInput.recipientEmail =
                ""
            if (autoFillPhone && binding!!.recipientInput.phone.isNotEmpty()) binding!!.recipientInput.phone =
                ""
        }
    }

    // The activity, the basket observer and the form's listeners know these members by other names.
    val mGiftCardActivity: QuanomexGiftCardActivity get() = giftCardActivity
    val binding3: FragmentGiftCardBinding get() = binding!!
    var updateRequest: UpdateGiftCardBasketItemRequestBody?
        get() = basketItem
        set(value) { basketItem = value }
    var updateRequestBody: UpdateGiftCardBasketItemRequestBody?
        get() = basketItem
        set(value) { basketItem = value }
    var selectedCardType: GiftCardViewModel?
        get() = selectedGiftCard
        set(value) { selectedGiftCard = value }
    val currency: GiftCardCurrency get() = selectedCurrency

    /** Whether an item being edited may still have its recipient, sender name and message auto-filled. */
    var isEditorAddressSet: Boolean
        get() = autoFillEmail
        set(value) { autoFillEmail = value; autoFillPhone = value }
    /**
     * Gates the one-time sender name fill in resetForm and autoFillUserDetails.
     */
    var isEditorAddressNameSet: Boolean
        get() = autoFillName
        set(value) { autoFillName = value }
    /**
     * Nothing else in the class reads autoFillAddress.
     */
    var isEditorMessageSet: Boolean
        get() = autoFillAddress
        set(value) { autoFillAddress = value }

    /** An item opened from the payment page returns there once saved. */
    var fromBasket = false

    /**
     * onBasketUpdated leaves the form untouched while this is true.
     */
    fun setEditMode(editMode: Boolean) {
        fromBasket = editMode
    }

    fun refresh() = updateAmountLimits()

    fun refreshTotals() = updateTotal()

    fun updateAmount() = updateTotal()

    /**
     * Sets the quantity back to 1 and redraws the total.
     */
    fun resetAmount() {
        binding!!.postcodeInput.resetAmount(null, 1)
        updateTotal()
    }

    fun checkout() = checkoutProcess(true)

    /** What the "for myself" switch ends with (CheckedChangeHandler 2): the form's own listener on it fills the user's details. */
    fun validateForm() = autoFillUserDetails()

    /**
     * True shows the basket buttons; false shows the submit buttons.
     */
    fun setAddCardVisible(visible: Boolean) = setCheckoutMode(visible)

    /**
     * Calls the host activity's loading methods directly, not baseActivity().
     */
    fun setBusy(busy: Boolean) {
        if (busy) giftCardActivity.showLoading() else giftCardActivity.dismissLoading()
    }

    /**
     * Clears the pending request. When the item was not opened from the payment page, it also
     * switches to the basket buttons and resets the form.
     */
    fun onBasketUpdated() {
        basketItem = null
        if (!fromBasket) {
            setCheckoutMode(true)
            resetForm()
        }
    }
}
