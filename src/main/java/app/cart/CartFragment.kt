/*
 * Shows the shopping cart screen and keeps its totals, messages and checkout button in step with
 * the cart. loadData resets state and starts the cart and recommendation loads through
 * CartViewModel, and the LiveData observers registered in onViewCreated receive the answers. Once
 * state reaches STATE_READY, setupRecycler runs bindCart, loadBranch and buildDisplayList before
 * building a CartAdapter over the shared displayItems list. Checkout goes through onCheckoutClick
 * or showTotalAndProceedToCheckout, which may show an alert, a sign-up sheet or a proceed dialog
 * before validateCart runs. Most methods dereference binding, cart and cartItem with !!, so they
 * need the view inflated and the cart loaded.
 */
package app.cart

import fragments.BaseFragment
import app.checkout.ui.CustomTypefaceSpan
import app.dialogs.DialogCallback as NoOpDialogListener
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ScanContract
import app.databinding.CartFragmentBinding
import app.chat.callbacks.DialogButtonListener
import app.chat.callbacks.DialogHelper
import prefs.SharedPreferenceManager as PForegroundRefresher
import app.result.ActivityResultHandler
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import app.ui.DateFormatUtils
import app.ui.adapters.CartAdapter
import app.observers.ViewUtils
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Cart
import eu.garlatra.customer.domain.models.CartItem
import eu.garlatra.customer.domain.models.CartMessage
import eu.garlatra.customer.domain.models.CartRecommendation
import eu.garlatra.customer.domain.models.CartViewALL
import eu.garlatra.customer.domain.models.Product
import qc.DeliveredItem
import eu.garlatra.customer.domain.models.ProductsNotify
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.cart.CartActivity
import androidx.activity.result.ActivityResultLauncher as ActivityLauncher
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class CartFragment : BaseFragment() {
    /**
     * Set in onCreateView; every UI method reads it with !!, so calling one before the view is
     * inflated throws.
     */
    var binding: CartFragmentBinding? = null
    /**
     * loadData sets this to INITIAL_STATE (0); setupRecycler does nothing until it is at least
     * STATE_READY.
     */
    var state = 0
    var amplitudeDetails: AmplitudeDetails? = null

    var cartAdapter: CartAdapter? = null

    var cartItem: CartItem? = null
    /**
     * Counted in bindCart from products whose unAvailableMessage equals a fixed text.
     * onCheckoutClick alerts while it is above zero, then resets it to 0, so the next tap goes on
     * to the minimum-basket check.
     */
    var unavailableCount = 0
    /**
     * Copied from cart.supplementFee in bindCart and kept at its last value when the cart has
     * none. It is shown in the supplement message with no decimals.
     */
    var supplementFee = 0.0
    var isLoading = false
    var hasShownDialog = false
    /**
     * When true, the next bindCart refills notifyList from the cart's products and sets this back
     * to false. It is also read and written through mHasUnavailableProducts.
     */
    var notifyPending = false
    var isFirstLoad = false
    var pendingProduct: Product? = null
    var lastQuantity: Int? = null
    var lastTotalCount: Int? = null

    var activityResultLauncher: ActivityLauncher<Intent>? = null

    val viewModel: CartViewModel by viewModels()

    var cart: Cart? = null
    var availableMessage: String = ""
    val STATE_READY = 2

    /**
     * bindCart replaces this with the first product's currency, so an empty cart keeps the
     * previous symbol or this default.
     */
    var currency: String = "€"
    /**
     * The setter gets a different JVM name because a generated setCheckoutEnabled(boolean) would
     * clash with the setCheckoutEnabled(Boolean) method below.
     */
    @set:JvmName("assignCheckoutEnabled")
    var checkoutEnabled = true
    var supplementMessage: String = ""
    var freeDeliveryMessage: String = ""
    var pendingMessage: String = ""

    var actionText: String? = null

    /**
     * This same ArrayList instance is handed to CartAdapter, and buildDisplayList clears and
     * refills it in place instead of replacing it.
     */
    val displayItems = ArrayList<DeliveredItem>()
    /**
     * buildDisplayList adds the recommendation row only when this list is non-empty and the cart
     * has a previous order.
     */
    val recommendations = ArrayList<Product>()
    val notifyList = ProductsNotify()

    // ── Observers ─────────────────────────────────────────────────────────────
    val cartObserver = CartResultObserver(this, 0)
    /**
     * These observers and cartObserver above all share one class and differ only by an index from
     * 0 to 9. Each index is paired with one LiveData in onViewCreated.
     */
    val recommendationsObserver = CartResultObserver(this, 1)
    val errorObserver = CartResultObserver(this, 2)
    val checkoutObserver = CartResultObserver(this, 3)
    val loadingObserver = CartResultObserver(this, 4)
    val cartItemsObserver = CartResultObserver(this, 5)
    val minBasketObserver = CartResultObserver(this, 6)
    val storeDeliveryObserver = CartResultObserver(this, 7)
    val dialogObserver = CartResultObserver(this, 8)
    val supplementObserver = CartResultObserver(this, 9)

    // The names the cart's activity, dialogs and buttons call these under.
    fun calculateTotalPrice() = getTotalPrice()
    /**
     * Both subtotal names return getTotalPrice, and both checkout names run
     * showTotalAndProceedToCheckout.
     */
    fun computeSubtotal() = getTotalPrice()
    fun updateFees() = showTotalAndProceedToCheckout()
    fun proceedToCheckout() = showTotalAndProceedToCheckout()
    // The names the launcher's result handler (ActivityResultHandler 27) uses: products deleted on
    // the product page (totals again), unavailable products (the notify list is refilled on the
    // next load), the notes screen's product (lastTotalCount, set by CartController.openElleTia).
    fun updateTotals() {
        // With null, each item's own price feeds the tracker weight. updateSummary then refreshes
        // the total label, the minimum-basket message and the checkout button.
        updateTotal(null)
        updateSummary()
    }
    /**
     * Restarts both loads and drops state back to INITIAL_STATE, so setupRecycler waits again.
     */
    fun reloadCart() = loadData()
    /**
     * Reads and writes notifyPending. Setting it to true makes the next bindCart refill
     * notifyList.
     */
    var mHasUnavailableProducts: Boolean
        get() = notifyPending
        set(value) { notifyPending = value }
    val mSelectedProductId get() = lastTotalCount

    /** Subtotal of all products, preferring a lower special price. */
    fun getTotalPrice(): Double {
        // Returns 0.0 when cartItem or its product list is null.
        val items = cartItem?.products ?: return 0.0
        var total = 0.0
        for (p in items) {
            try {
                // The lower price wins. Special 8.50 with unit 10.00 adds 8.5, and special 12 with
                // unit 10 adds 10. Unavailable and restricted products are counted here, unlike in
                // updateTotal.
                total += if (p!!.specialPriceTotal != null) {
                    if (p.specialPriceTotal!!.toDouble() < p.unitPriceTotal!!.toDouble())
                        p.specialPriceTotal!!.toDouble()
                    else
                        p.unitPriceTotal!!.toDouble()
                } else {
                    p.unitPriceTotal!!.toDouble()
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
        return total
    }

    /**
     * The binding is kept in the field so that later methods can reach the views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CartFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Observers tied to viewLifecycleOwner stop when the view is destroyed and attach again
        // when the view is made again.
        viewModel.cartLiveData.observe(viewLifecycleOwner, cartObserver)
        viewModel.recommendationsLiveData.observe(viewLifecycleOwner, recommendationsObserver)
        viewModel.errorLiveData.observe(viewLifecycleOwner, errorObserver)
        viewModel.checkoutLiveData.observe(viewLifecycleOwner, checkoutObserver)
        viewModel.loadingLiveData.observe(viewLifecycleOwner, loadingObserver)
        viewModel.cartItemsLiveData.observe(viewLifecycleOwner, cartItemsObserver)
        // The cart checked for checkout opens the next page once: the view made again on Back
        // does not get the old check.
        viewModel.minBasketLiveData.observe(this, minBasketObserver)
        viewModel.storeDeliveryLiveData.observe(viewLifecycleOwner, storeDeliveryObserver)
        viewModel.dialogLiveData.observe(viewLifecycleOwner, dialogObserver)
        viewModel.supplementLiveData.observe(viewLifecycleOwner, supplementObserver)
        // All click listeners share one class and differ by index: 0 is checkout, 1 the secondary
        // button, 2 the tracker's minus, and 3 the membership message set in bindCart.
        binding!!.checkoutButton.setOnClickListener(CartClickListener(this, 0))
        binding!!.secondaryButton.setOnClickListener(CartClickListener(this, 1))
        binding!!.tracker
            .setOnMinusClick(CartClickListener(this, 2))
        ViewUtils.addClickEffect(binding!!.checkoutButton, binding!!.secondaryButton)
        loadData()
        // Registered during onViewCreated, before the fragment is started, which
        // registerForActivityResult requires.
        activityResultLauncher = registerForActivityResult(
            ScanContract(),
            ActivityResultHandler(this, 27)
        )
    }

    /**
     * Has three outcomes. It alerts about unavailable products, alerts about the minimum basket,
     * or asks CartActivity to show the next fragment. Needs cart.minBasketValue and
     * cartItem.products to be non-null.
     */
    fun onCheckoutClick() {

        if (unavailableCount > 0) {
            val message = "$unavailableCount $availableMessage"
            DialogHelper.showAlert(
                requireBaseActivity(),
                "Basketly", message,
                CartDialogAction(this, 2)
            )
            // Because of this reset, a second tap skips the unavailable warning until bindCart
            // counts again.
            unavailableCount = 0
        } else {
            val total = getTotalPrice()
            // -1.0 is not handled apart here. Any subtotal of zero or more is above it, so a cart
            // without a minimum goes straight on.
            if (total < cart!!.minBasketValue!!) {
                // Uses the first product's currency, or "€" when the list is empty.
                val cur = if (cartItem!!.products!!.isNotEmpty())
                    cartItem!!.products!![0].currency
                else "€"
                // Example: with a minimum of 15.00 and a subtotal of 11.50, formatPrice gets 3.5
                // for the first amount and 15.0 for the second.
                val min = StringBuilder(
                    "${requireBaseActivity().getString(R.string.small_fee)} <b>$cur${
                        DateFormatUtils.formatPrice(
                            cart!!.minBasketValue!! - getTotalPrice()
                        )
                    }</b> "
                )
                min.append(
                    "${requireBaseActivity().getString(R.string.add_to_basket_1)} <b>$cur${
                        DateFormatUtils.formatPrice(
                            cart!!.minBasketValue!!
                        )
                    }</b> "
                )
                // Html.fromHtml(...).toString() returns plain text, so the <b> tags shape nothing
                // in this alert.
                DialogHelper.showAlert(
                    requireBaseActivity(),
                    "Basketly", Html.fromHtml(min.toString()).toString(),
                    NoOpDialogListener()
                )
            } else {

                (requireBaseActivity() as CartActivity).showCartFragment()
            }
        }
    }

    /**
     * The message is hidden when there is no minimum (-1.0), when there are no products, or when
     * the subtotal reaches the minimum. Otherwise it shows the amount still missing and the
     * minimum.
     */
    fun updateMinBasketMessage() {
        if (cart?.minBasketValue != -1.0 && cartItem?.products?.isNotEmpty() == true) {
            val total = getTotalPrice()
            if (total >= (cart?.minBasketValue)!!) {
                binding!!.minBasketMessage.visibility = View.GONE
            } else {
                binding!!.minBasketMessage.visibility = View.VISIBLE
                val basket = StringBuilder(
                    "${getString(R.string.small_fee)}" +
                            " <b>${currency}${
                                DateFormatUtils.formatPrice(
                                    cart!!.minBasketValue!! - total
                                )
                            }</b> "
                )
                // Uses the currency field, while onCheckoutClick takes the first product's
                // currency directly.
                basket.append("${getString(R.string.add_to_basket_1)} <b>${currency}${cart?.minBasketValue.let { DateFormatUtils.formatPrice(it) }}</b>").append(" ")
                binding!!.minBasketMessage.text = Html.fromHtml(basket.toString())


            }
        } else {
            binding!!.minBasketMessage.visibility = View.GONE
        }
    }

    /**
     * Cancels the jobs of the five use cases and drops every queued callback and message on the
     * adapter's handler before super. Running in onDestroy, this happens once for the fragment,
     * not on every view rebuild.
     */
    override fun onDestroy() {
        val model = viewModel
        model.cartUseCase.job?.cancel(null)
        model.recommendationsUseCase.job?.cancel(null)
        model.checkoutUseCase.cancelJob()
        model.cartItemUseCase.job?.cancel(null)
        model.storeUseCase.job?.cancel(null)
        cartAdapter?.handler?.removeCallbacksAndMessages(null)
        super.onDestroy()


    }

    fun setupRecycler() {
        // Builds the list and adapter once state reaches STATE_READY (2), and again with each later
        // answer (the view made again on Back sees the old ones first). loadData resets state to
        // INITIAL_STATE (0), so calls made before the data arrives do nothing.
        if (state >= STATE_READY) {
            bindCart()
            loadBranch()
            // false keeps the list collapsed to at most two unavailable products.
            buildDisplayList(false)
            // A new adapter is built on each ready answer, and it is given the current list,
            // currency and unavailable count.
            cartAdapter = CartAdapter(
                displayItems,
                recommendations,
                requireBaseActivity(),
                cart?.processType,
                currency,
                cart?.availableMessage,
                cart?.cartItems?.unAvailableProducts?.size
            )
            cartAdapter?.amplitudeDetails = amplitudeDetails
            binding!!.recyclerView.layoutManager = LinearLayoutManager(requireBaseActivity())
            binding!!.recyclerView.adapter = cartAdapter
            // Every role gets its own CartController instance, and each instance holds this
            // fragment.
            cartAdapter?.onItemClick = CartController(this)
            cartAdapter?.setOnItemAddListener(CartController(this))
            cartAdapter?.setOnItemDeleteListener(CartController(this))
            cartAdapter?.setOnAddToFavoriteListener(CartController(this))
            cartAdapter?.setOnAddNoteListener(CartController(this))
            cartAdapter?.onViewAllClick = CartController(this)
            cartAdapter?.setOnAddDobListener(CartController(this))
            cartAdapter?.onRecommendationClick = CartController(this)
            cartAdapter?.onMessageClick = CartController(this)
            binding!!.recyclerView.addOnScrollListener(
                CartScrollListener(
                    this
                )
            )
            // The tracker weight comes from available, unrestricted products. The spinner is
            // hidden only after the list and totals are set.
            updateTotal(null)

            hideLoading()
            updateMinBasketMessage()
        }
    }

    /**
     * Does nothing without a branchId. The free-delivery answer goes to the model through
     * CartStateSetter index 4.
     */
    fun loadBranch() {
        val branchId = cartItem?.branchId
        if (branchId != null) {
            val model = viewModel
            model.storeUseCase.fetchFreeDelivery(CartStateSetter(model, 4), branchId.toInt())
        }
    }

    /**
     * Order matters here. checkoutEnabled and currency are set before updateSummary, so the
     * summary's setCheckoutEnabled call and the total label use the new values.
     */
    fun bindCart() {
        if (cart?.cartItems?.products?.isNotEmpty() == true) {
            showEmptyState(false)
            val size = cartItem!!.products!!.size
            if (size >= 0) {
                // The count is stored as a string, and showEmptyState writes "0" for an empty
                // cart.
                PForegroundRefresher.saveDataAsString(
                    "tag_user_cart_items_count",
                    size.toString()
                )
            }
            PForegroundRefresher.saveDataAsString(
                "selected_user_branch_id_consumer",
                cartItem!!.branchId!!.toString()
            )
            val activity = requireBaseActivity() as CartActivity
            // Copied to the activity; cart.hasPreviousOrder must be non-null here.
            activity.hasPreviousOrder = cart!!.hasPreviousOrder!!
            val membershipStatus = cart?.membershipStatus
            // Membership status 6 blocks checkout and shows the activation text
            if (membershipStatus != null && membershipStatus.toInt() == 6) {
                // checkoutEnabled is set before setCheckoutEnabled is called, so this call and
                // every later one keep the button disabled until the status changes.
                checkoutEnabled = false
                setCheckoutEnabled(false)
                binding!!.membershipMessage.visibility = View.VISIBLE
                val fullText = requireBaseActivity().getString(R.string.text_activate_membership)
                val spannable = SpannableStringBuilder(fullText)
                val boldTypeface =
                    Typeface.createFromAsset(requireBaseActivity().assets, getString(R.string.bold_font_family))
                val end = fullText.length

                // Bold and underline the last 14 characters
                spannable.setSpan(
                    CustomTypefaceSpan(boldTypeface),
                    end - 14,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(UnderlineSpan(), end - 14, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding!!.membershipMessage.text = spannable
                binding!!.membershipMessage.setOnClickListener(CartClickListener(this, 3))
            } else {
                checkoutEnabled = true
            }
            val fee = cart?.supplementFee
            if (fee != null) {
                supplementFee = fee.toDouble()
            }
            if (cartItem?.products!!.isNotEmpty()) {

                // The cart's currency is taken from the first product.
                currency = cartItem?.products!![0].currency!!
                updateTitle(cartItem!!.products!!.size)

            }
            if (cart?.specialRequest?.isNotEmpty() == true) {
                cartAdapter?.notifyDataSetChanged()
            } else {
                cartAdapter?.notifyDataSetChanged()
            }
            updateSummary()

            // Recounted from zero on each bind. Example: two matching products make
            // onCheckoutClick show "2 " followed by availableMessage.
            if (cartItem?.products!!.size > 0) {
                unavailableCount = 0
                availableMessage = cart!!.availableMessage!!
                for (i in cartItem?.products!!.indices) {
                    if ("Unavialble" == cartItem?.products!![i].unAvailableMessage)
                        unavailableCount++
                }
            }
            val products = cart?.cartItems?.products
            // The notify list is rebuilt only when a refill was requested, and then from every
            // product in the cart.
            if (notifyPending) {
                notifyList.clearProducts()
                if (products != null && products.isNotEmpty()) {
                    for (product in products) {
                        notifyList.addProductForNotify(product!!)
                    }
                }
                notifyPending = false
            }
        } else {
            showEmptyState(true)
            updateTitle(0)
        }

    }

    /**
     * Rows come in a fixed order: the recommendation row, then the message row, the unavailable
     * products and the view-all row, then the available products. Example: with four unavailable
     * products, collapsed shows the first two and expanded shows all four. With two or fewer, all
     * are shown either way.
     */
    fun buildDisplayList(includeExpandedUnavailable: Boolean) {
        displayItems.clear()

        cart?.takeIf {
            it.hasPreviousOrder == true && recommendations.isNotEmpty()
        }?.let {
            displayItems.add(CartRecommendation())
        }

        val unavailable = cart?.cartItems?.unAvailableProducts
        if (!unavailable.isNullOrEmpty()) {
            displayItems.add(CartMessage())
            // Each unavailable product is flagged before it is added, so the adapter gets marked
            // objects.
            cart?.cartItems?.unAvailableProducts!!.forEach { it.isUnAvailable = true }
            when {
                (cart?.cartItems?.unAvailableProducts?.size ?: 0) > 2 -> {
                    if (includeExpandedUnavailable) {
                        displayItems.addAll(cart?.cartItems?.unAvailableProducts!!)
                    } else {
                        displayItems.add(cart?.cartItems?.unAvailableProducts!![0])
                        displayItems.add(cart?.cartItems?.unAvailableProducts!![1])
                    }
                }
                else -> displayItems.addAll(cart?.cartItems?.unAvailableProducts!!)
            }
            displayItems.add(CartViewALL())
        }

        val products = cart?.cartItems?.products
        if (!products.isNullOrEmpty()) displayItems.addAll(cart?.cartItems?.products!!)
    }

    /**
     * checkoutEnabled overrides the argument: while it is false, the button stays disabled
     * whatever is passed.
     */
    fun setCheckoutEnabled(enabled: Boolean) {
        if (checkoutEnabled) {
             binding!!.checkoutButton.isEnabled = enabled
        } else {
             binding!!.checkoutButton.isEnabled = false
        }
    }

    fun updateSummary() {
        updateMinBasketMessage()
        // Shows getTotalPrice, the lower-price subtotal, not the tracker's sum from updateTotal.
        binding!!.totalPrice.text = DateFormatUtils.formatCurrency(getTotalPrice(), currency)

        // Checkout is enabled when the cart has products and, if a minimum basket value is set
        // (not -1.0), the subtotal is at least that minimum. A minimum of -1.0 removes the limit.
        if (cart!!.minBasketValue != -1.0) {
            if (cartItem!!.products!!.size > 0) {
                setCheckoutEnabled(getTotalPrice() >= cart!!.minBasketValue!!)
            } else {
                setCheckoutEnabled(false)
            }
        } else {
            setCheckoutEnabled(cartItem?.products?.isNotEmpty() == true)
        }

        // Rebinds position 0. That is the recommendation row, the message row or the first
        // product, depending on buildDisplayList.
        cartAdapter?.notifyItemChanged(0)

    }

    /**
     * Hiding the content also resets the tracker icon and stores a zero item count.
     */
    fun showEmptyState(show: Boolean) {
        if (show) {
            binding!!.contentLayout.visibility = View.GONE
            binding!!.recyclerView.visibility = View.GONE
            binding!!.emptyLayout.visibility = View.VISIBLE
            binding!!.tracker.resetIcon()
            PForegroundRefresher.saveDataAsString("tag_user_cart_items_count", "0")
        } else {
            binding!!.contentLayout.visibility = View.VISIBLE
            binding!!.recyclerView.visibility = View.VISIBLE
            binding!!.emptyLayout.visibility = View.GONE
        }
    }

    /**
     * Example: a count of 3 gives the cart title followed by " (3)"; 0 or less gives the bare
     * title.
     */
    fun updateTitle(count: Int) {
        val cartTitle = getString(R.string.cart_title)
        var title: String = if (count > 0) {
            "$cartTitle ($count)"
        } else {
            cartTitle
        }
        (requireBaseActivity() as CartActivity).setToolbarTitle(title)
    }

    /**
     * Builds the supplement and free-delivery messages first. Then, only when an adapter exists
     * and allows it, checks in order: a guest user gets the sign-up sheet, a supplement message or
     * free-delivery message gets the proceed dialog, and otherwise validateCart runs.
     */
    fun showTotalAndProceedToCheckout() {
        cart?.supplementMinBasket?.let { supplementMinBasket ->
            val minBasket = supplementMinBasket.toDouble()
            // Example: a minimum of 20, a subtotal of 14.5 and a fee of 1.99 give the fee "2", the
            // remaining amount formatPrice(5.5) and the basket "20". DecimalFormat("0") prints
            // whole numbers.
            supplementMessage = if (minBasket > getTotalPrice()) {
                val fee = DecimalFormat("0", DecimalFormatSymbols(Locale.getDefault())).format(supplementFee)
                val remaining = DateFormatUtils.formatPrice(minBasket - getTotalPrice())
                val basket = DecimalFormat("0", DecimalFormatSymbols(Locale.getDefault())).format(minBasket)
                "Save <b>$currency$fee</b> on the small basket fee by adding $currency$remaining to increase your basket to $currency$basket."
            } else {
                ""
            }
        } ?: run { supplementMessage = "" }

        cart?.storeFreeDelivery?.let { storeFreeDelivery ->
            freeDeliveryMessage = if (storeFreeDelivery.minBasket!! > getTotalPrice()) {
                val remaining = DateFormatUtils.formatPrice(storeFreeDelivery.minBasket!! - getTotalPrice())
                val template = getString(2131951646)
                String.format(
                    template,
                    "<b>$currency$remaining</b>",
                    "<b>saving up to $currency${storeFreeDelivery.maxDeliveryPrice}!</b>"
                )
            } else {
                ""
            }
        } ?: run { freeDeliveryMessage = "" }

        val adapter = cartAdapter
        if (adapter != null && adapter.canProceed) {
            val gson = Gson()
            // The user is read from the stored JSON. Gson returns null when nothing is stored, and
            // that case goes on past the guest check.
            val user: User? = gson.fromJson(PForegroundRefresher.getDataAsString("user_data_consumer"), User::class.java)
            if (user != null && user.isGuest == true) {
                val activity = requireBaseActivity() as CartActivity
                activity.signUpFragment?.show(activity.supportFragmentManager, "BottomSignUpFragment")
            } else if (supplementMessage.isNotEmpty()) {
                showDialog(supplementMessage)
            } else if (freeDeliveryMessage.isNotEmpty()) {
                showDialog(freeDeliveryMessage)
            } else {
                // The spinner shown here is hidden by hideLoading; the validation answer goes to
                // the model through CartStateSetter index 3.
                binding!!.progressBar.visibility = View.VISIBLE
                val model = viewModel
                model.checkoutUseCase.validateCart(CartStateSetter(model, 3))
            }
        }
    }

    /**
     * Sums the available, unrestricted products as floats for the tracker weight. It prefers the
     * special price when present, even when that price is higher. A product passed in replaces the
     * prices of the item with the same id. Example: A with special 5 and unit 6, plus a restricted
     * B, gives 5.
     */
    fun updateTotal(product: Product?) {
        val products = cart?.cartItems?.products
        if (products != null) {
            var total = 0f

            for (item in products) {

                if (item.isUnAvailable) continue
                if (item.isRestricted == true) continue

                val priceToAdd = if (product != null && item.id == product.id) {
                    product.specialPriceTotal?.toFloat()
                        ?: product.unitPriceTotal?.toFloat()
                } else {
                    item.specialPriceTotal?.toFloat()
                        ?: item.unitPriceTotal?.toFloat()
                }

                total += priceToAdd!!
            }

            binding!!.tracker.setWeight(total)
        }
    }

    /** After a recommendation left the list (CartAdapter.removeRecommendation): the totals and messages are recomputed. */
    fun dismissListener() = updateSummary()

    fun hideLoading() {
        binding!!.progressBar.visibility = View.GONE
    }

    /**
     * Shows a non-cancelable proceed/cancel dialog with the message rendered as HTML. It returns
     * without showing when the activity is finishing or destroyed.
     */
    fun showDialog(message: String) {


        val activity = requireBaseActivity()
        val successMessage = getString(R.string.general_proceed)
        val body = getString(R.string.general_cancel)
        val positiveListener = CartDialogAction(this, 3)
        val negativeListener = CartDialogAction(this, 4)

        if (activity.isDestroyed || activity.isFinishing) {
            return
        }

        val builder = DialogBuilder(activity, R.style.MaterialDialogStyle)
        val layoutInflater = activity.layoutInflater
        val dialogView =
            layoutInflater.inflate(R.layout.layout_mega_deal_success_dialog, null)
        builder.setView(dialogView)

        val tvDealMessage = dialogView.findViewById<TextView>(R.id.tvDealMessage)
        val successLayoutBody = dialogView.findViewById<TextView>(R.id.successLayoutBody)
        val findViewById = dialogView.findViewById<TextView>(R.id.positiveBtn)
        val negativeBtnText = dialogView.findViewById<TextView>(R.id.negativeBtn)

        if (TextUtils.isEmpty(successLayoutBody.text)) {
            successLayoutBody.visibility = View.GONE
            dialogView.findViewById<View>(R.id.dialog_button_space).visibility =
                View.GONE
        }

        if (!TextUtils.isEmpty("")) {
            successLayoutBody.visibility = View.VISIBLE
            successLayoutBody.text = ""
        } else {
            successLayoutBody.visibility = View.GONE
        }

        tvDealMessage.text = (Html.fromHtml(message))

        if (!TextUtils.isEmpty(body)) {
            negativeBtnText.visibility = View.VISIBLE
            negativeBtnText.text = body
        }
        findViewById.text = successMessage

        val dialog = builder.create()
        // A transparent window background lets the inflated layout's own background show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.show()

        // Listeners are attached after show. Each gets the dialog and a CartDialogAction, index 4
        // for cancel and 3 for proceed.
        negativeBtnText.setOnClickListener(
            DialogButtonListener(
                dialog, negativeListener, 2
            )
        )
        findViewById.setOnClickListener(
            DialogButtonListener(
                dialog, positiveListener, 3
            )
        )
    }

    /**
     * Resets state before starting the loads, so setupRecycler ignores calls until the new data is
     * ready. The cart answer goes through index 5, the recommendations through index 6.
     */
    fun loadData() {
        state = INITIAL_STATE
        binding!!.progressBar.visibility = View.VISIBLE
        val model = viewModel
        model.cartUseCase.loadCart(CartStateSetter(model, 5))
        val recommendationsModel = viewModel
        recommendationsModel.recommendationsUseCase.fetch(7, null, null, CartStateSetter(recommendationsModel, 6))
    }

    companion object {
        @JvmField
        val INITIAL_STATE = 0
    }
}
