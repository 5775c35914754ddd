package app.giftcard2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.base.BaseActivity
import app.chat.callbacks.DialogHelper
import app.coroutines.PageFetchLambda
import app.databinding.FragmentGiftCardCheckoutBinding
import app.observers.ViewUtils
import app.storage.UserStorage
import com.bumptech.glide.Glide
import com.stripe.android.Stripe
import com.stripe.android.view.CardMultilineWidget
import coroutines.ScopeFactory
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.GiftCardBasketItem
import eu.garlatra.customer.domain.models.GiftCardPromotionResponse
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardQuantitySelector
import enums.Currency2
import fragments.BaseFragment
import giftcard.GiftCardPromotionListener
import launcher.CoroutineLauncher
import app.dispatch.DispatcherProvider

/**
 * The gift card payment page of QuanomexGiftCardActivity: the basket items with their quantities,
 * a promotion code, the confirmation email, the saved payment methods and the pay button.
 * Results come back through GiftCardPaymentObserver, one observer per view model state.
 */
class GiftCardCheckoutFragment : BaseFragment() {

    companion object {
        const val DEFAULT_STATE = 0

        /** The ISO code of a basket currency id (Currency2: 0 euro, 1 pound sterling). */
        @JvmStatic
        fun currencyCodeFor(currency: Int): String = if (currency == Currency2.GBP.code) "GBP" else "EUR"
    }

    /** The basket holds at most this many cards in all. */
    val MAX_GIFT_CARDS = 10

    @get:JvmName("getViewModelLazy")
    val viewModel: GiftCardViewModel2 by viewModels()

    fun getViewModel(): GiftCardViewModel2 = viewModel

    fun checkoutViewModel(): GiftCardViewModel2 = viewModel

    lateinit var mGiftCardActivity: QuanomexGiftCardActivity
    var binding: FragmentGiftCardCheckoutBinding? = null

    val paymentMethods = ArrayList<GarlatraPaymentMethod>()
    val savedCards = ArrayList<ImageView>()

    /** -1 nothing chosen yet (the primary card is then preselected), -2 nothing preselected. */
    var selectedPaymentIndex = -1
    var selectedPaymentMethod: GarlatraPaymentMethod? = null
    var selectedItem: GiftCardBasketItem? = null

    /** The applied promotion and its id, which the purchase sends as its coupon. */
    var promotionResponse: GiftCardPromotionResponse? = null
    var pendingPaymentType: Int? = null
    val recentGiftCardType: Int? get() = pendingPaymentType

    /** The id of the basket item whose removal is under way. */
    var lastSelectedIndex = -1
    var giftCardCount = 0
    var showCards = true
    var isCardListExpanded = false
    val quantitySelectors = HashMap<Int?, CustomGiftCardQuantitySelector?>()

    var clientSecret: String? = null
    var cardWidget: CardMultilineWidget? = null
    var isCardSubmitted = false
    var saveCard = false
    var isProcessing = false
    val dialogTag = "GiftCardPaymentMethodDialog"

    val stripe: Stripe? get() = mGiftCardActivity.stripe
    val loadingHost: BaseActivity get() = mActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mGiftCardActivity = context as QuanomexGiftCardActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGiftCardCheckoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm = viewModel
        vm.detailsState.observe(viewLifecycleOwner, GiftCardPaymentObserver(this, 0))
        vm.basketState.observe(viewLifecycleOwner, GiftCardPaymentObserver(this, 1))
        vm.quantityState.observe(viewLifecycleOwner, GiftCardPaymentObserver(this, 2))
        vm.giftCardState.observe(viewLifecycleOwner, GiftCardPaymentObserver(this, 3))
        vm.paymentState.observe(viewLifecycleOwner, GiftCardPaymentObserver(this, 4))
        vm.checkoutState.observe(viewLifecycleOwner, GiftCardPaymentObserver(this, 5))
        vm.purchaseState.observe(viewLifecycleOwner, GiftCardPaymentObserver(this, 6))
        vm.orderState.observe(viewLifecycleOwner, GiftCardPaymentObserver(this, 7))

        val b = binding!!
        b.totalText.text = getString(R.string.checkout)
        b.codeInput.setHint(getString(R.string.gc_confirmation_email))
        b.codeInput.setInputText(UserStorage.userEmail)
        b.addCardButton.setOnClickListener(GiftCardFragmentClickListener(this, 0))
        b.payButton.setOnClickListener(GiftCardFragmentClickListener(this, 3))
        b.addAnotherButton.setOnClickListener(GiftCardFragmentClickListener(this, 7))
        b.showAllButton.setOnClickListener(GiftCardFragmentClickListener(this, 8))
        b.promoCodeView.setClickListeners(GiftCardPromotionListener(this))
        ViewUtils.addClickEffect(b.addCardButton, b.payButton, b.addAnotherButton, b.showAllButton)

        renderGiftCards()
        fetchPaymentMethods()
        // The basket is reloaded from the server; its observer lists it again on this page.
        mGiftCardActivity.viewModel.fetchGiftCards()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The symbol of the basket's currency (the first item's; euro for an empty basket). */
    fun getCurrencySymbol(): String {
        val items = mGiftCardActivity.basketItems
        return if (items.isNotEmpty() && items[0].currency == Currency2.GBP.code) Currency2.GBP.symbol else Currency2.Euro.symbol
    }

    /** Loads the user's saved payment methods; the list arrives in detailsState. */
    fun fetchPaymentMethods() {
        mActivity.showLoading()
        val customerId = UserStorage.getUser()?.id ?: 0
        val paymentUseCase = viewModel.paymentUseCase
        paymentUseCase.job = CoroutineLauncher.launch(
            ScopeFactory.create(DispatcherProvider.background),
            null,
            null,
            PageFetchLambda(paymentUseCase, customerId, GiftCardStateSetter(viewModel, 3)),
            3
        )
    }

    /**
     * Lists the basket items: the first two, or all of them while the list is expanded. Each row
     * has its quantity selector, edit and remove actions.
     */
    fun renderGiftCards() {
        val b = binding ?: return
        val items = mGiftCardActivity.basketItems
        b.giftCardsLayout.removeAllViews()
        quantitySelectors.clear()
        giftCardCount = items.sumOf { it.quantity }
        val inflater = LayoutInflater.from(requireContext())
        val shown = if (isCardListExpanded) items else items.take(2)
        for (item in shown) {
            val row = inflater.inflate(R.layout.item_gift_card_checkout, b.giftCardsLayout, false)
            val image = row.findViewById<ImageView>(R.id.gc_item_image)
            if (!item.imageUrl.isNullOrEmpty()) {
                Glide.with(this).load(item.imageUrl).centerCrop().into(image)
            }
            val title = if (item.forMyself) getString(R.string.gc_for_myself)
            else getString(R.string.gc_for_recipient, item.recipientName ?: item.recipientNameContactInfo)
            row.findViewById<TextView>(R.id.gc_item_title).text = title
            val selector = row.findViewById<CustomGiftCardQuantitySelector>(R.id.gc_item_quantity)
            selector.setQuantity(item.quantity)
            selector.setAllowedMaxQuantity(MAX_GIFT_CARDS - giftCardCount + item.quantity)
            selector.setOnQuantityChangeListener(QuantityChangeListener(row, item, this))
            quantitySelectors[item.id] = selector
            row.findViewById<View>(R.id.gc_item_edit).setOnClickListener(GiftCardItemClickListener(this, item, 1))
            row.findViewById<View>(R.id.gc_item_remove).setOnClickListener(GiftCardItemClickListener(this, item, 0))
            bindItemPrices(row, item)
            b.giftCardsLayout.addView(row)
        }
        updateCardListVisibility()
        refreshTotals()
        updatePaymentButtons()
    }

    /** The show-all toggle appears only when more than two items are in the basket. */
    fun updateCardListVisibility() {
        val b = binding ?: return
        b.showAllButton.visibility = if (mGiftCardActivity.basketItems.size > 2) View.VISIBLE else View.GONE
        b.showAllButton.text = getString(if (isCardListExpanded) R.string.gc_show_fewer_cards else R.string.gc_show_all_cards)
        b.addAnotherButton.visibility = if (giftCardCount < MAX_GIFT_CARDS) View.VISIBLE else View.GONE
    }

    /** The row's price: amount times quantity, e.g. 2 x 25.00 shows 50.00. */
    fun bindItemPrices(view: View, item: GiftCardBasketItem) {
        view.findViewById<TextView>(R.id.gc_item_price).text =
            getString(R.string.gc_item_price, item.quantity, ViewUtils.formatPrice(getCurrencySymbol(), item.amount),
                ViewUtils.formatPrice(getCurrencySymbol(), item.amount * item.quantity))
        refreshTotals()
    }

    /** Subtotal of the basket, the promotion's discount and what is left to pay. */
    fun refreshTotals() {
        val b = binding ?: return
        val subtotal = mGiftCardActivity.basketItems.sumOf { it.amount * it.quantity }
        val discount = calculateDiscount()
        val symbol = getCurrencySymbol()
        b.subtotalValue.text = ViewUtils.formatPrice(symbol, subtotal)
        b.discountRow.visibility = if (discount > 0.0) View.VISIBLE else View.GONE
        b.discountValue.text = "-" + ViewUtils.formatPrice(symbol, discount)
        b.totalValue.text = ViewUtils.formatPrice(symbol, subtotal - discount)
    }

    /**
     * The promotion's discount on the current basket: a percentage of the subtotal, or its fixed
     * amount up to the subtotal; nothing below the promotion's minimum payment.
     */
    fun calculateDiscount(): Double {
        val promotion = promotionResponse ?: return 0.0
        val subtotal = mGiftCardActivity.basketItems.sumOf { it.amount * it.quantity }
        if (promotion.minPayment != null && subtotal < promotion.minPayment) return 0.0
        val percents = promotion.percents ?: 0.0
        val discount = if (percents > 0.0) subtotal * percents / 100.0 else minOf(promotion.fixedAmount ?: 0.0, subtotal)
        val max = promotion.maxPayment
        return if (max != null && max > 0.0 && discount > max) max else discount
    }

    /** Recomputes the totals after the promotion or the basket changed. */
    fun applyPromotion() {
        mGiftCardActivity.totalAmount = calculateDiscount()
        refreshTotals()
    }

    /**
     * Ends a basket change: hides the busy state and refreshes the basket badge; with nothing left
     * in the basket the buy form is shown again.
     */
    fun finishCheckout() {
        mActivity.dismissLoading()
        mGiftCardActivity.updateBasketBadge(false)
        giftCardCount = mGiftCardActivity.basketItems.sumOf { it.quantity }
        if (mGiftCardActivity.basketItems.isEmpty()) {
            QuanomexGiftCardActivity.onGiftCardFragmentReady(mGiftCardActivity)
        }
    }

    /** Pay is possible only with a payment method chosen from the list. */
    fun updatePaymentButtons() {
        val b = binding ?: return
        val hasMethod = selectedPaymentIndex in paymentMethods.indices
        b.payButton.isEnabled = hasMethod && mGiftCardActivity.basketItems.isNotEmpty()
        if (hasMethod) {
            ViewUtils.setLast4Text(b.priceText, R.string.ends_with, paymentMethods[selectedPaymentIndex].last4Digits)
        }
    }

    /**
     * Buys the basket with the chosen saved card, or through Google Pay for a Google Pay row; the
     * confirmation email must be valid first.
     */
    fun handlePayClick() {
        val b = binding ?: return
        if (!b.codeInput.validate()) {
            return
        }
        if (selectedPaymentIndex !in paymentMethods.indices) {
            mActivity.showErrorMessage(getString(R.string.gc_choose_payment_method))
            return
        }
        val method = paymentMethods[selectedPaymentIndex]
        if (method.type == 3) {
            val total = mGiftCardActivity.basketItems.sumOf { it.amount * it.quantity } - calculateDiscount()
            mGiftCardActivity.googlePayLauncher?.present(
                currencyCodeFor(mGiftCardActivity.basketItems.firstOrNull()?.currency ?: 0),
                Math.round(total * 100)
            )
            return
        }
        isProcessing = true
        mActivity.showLoading()
        viewModel.purchaseGiftCard(pendingPaymentType, b.codeInput.getInputText(), method.id.toString(), null)
    }

    /** Purchases with the payment intent that came back from a 3-D Secure redirect. */
    fun submitCardPayment(paymentIntentId: String?) {
        val b = binding ?: return
        if (selectedPaymentIndex in paymentMethods.indices) {
            mActivity.showLoading()
            viewModel.purchaseGiftCard(pendingPaymentType, b.codeInput.getInputText(),
                paymentMethods[selectedPaymentIndex].id.toString(), paymentIntentId)
        }
    }

    /** Asks before removing the basket item with this id. */
    fun showConfirmDialog(id: Int) {
        DialogHelper.showConfirmDialog(
            mActivity,
            getString(R.string.gc_remove_title),
            getString(R.string.gc_remove_message),
            getString(R.string.remove),
            getString(R.string.cancel),
            RemoveConfirmationListener(this, id)
        )
    }
}
