/*
 * Hosts the gift card screens in one activity, placing one fragment at a time into a single
 * container for buying, scanning, adding a card, paying and editing basket items. onCreate binds
 * the layout by hand, subscribes two observers to the view model, sets up Stripe and a Google Pay
 * launcher for club card holders, then picks the first screen from the "opened_for" extra or from
 * a deep link. The basket lives in basketItems and is shared by the badge counter, the editor fill
 * and the payment page; a Stripe redirect restores it from preferences before the payment page
 * opens. onActivityResult and onNewIntent pass Stripe results to the current checkout fragment, so
 * stripe and stripeFragment must already be set when those arrive.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import fragments.BaseFragment
import app.adapters.ClickHandler
import app.analytics2.AnalyticsTracker
import app.backpress.BackPressHandler
import app.checkout.GooglePayResultCallback
import app.databinding.ActivityBinding
import app.giftcard2.GiftCardCheckoutFragment
import app.giftcard2.SetupIntentResultCallback
import quanomex.giftcard.GiftCardFragment as AddGiftCardFragment
import giftcard.ui.GiftCardFragment
import app.giftcard.GiftCardFragment as GiftCardInfoFragment
import giftcard2.QuanomexGiftCardScanFragment
import enums.Currency2
import prefs.PreferencesHolder
import app.storage.UserStorage
import app.ui.TextHelpers
import app.observers.ViewUtils
import androidx.viewbinding.ViewBindings
import base.BaseViewActivity
import app.wallet.PrineLinFragment
import com.google.gson.Gson
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.core.exception.APIConnectionException
import com.stripe.android.core.exception.APIException
import com.stripe.android.core.exception.AuthenticationException
import com.stripe.android.core.exception.InvalidRequestException
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.googlepaylauncher.c_2
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.GiftCardBasketItem
import eu.garlatra.customer.domain.models.GiftCardBasketResponse
import eu.garlatra.customer.domain.models.GiftCardPurchaseResponse
import eu.garlatra.customer.domain.models.GiftCardViewModel
import eu.garlatra.customer.domain.models.Stripe3DSecureAuthModelGiftCard
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketItemRequestBody
import eu.garlatra.customer.views.activities.splash.SplashActivity
import eu.garlatra.customer.views.customviews.ToolbarBack
import giftcard.GiftCardObserver
import giftcard.GiftCardScreenViewModel
import giftcard.confirmation.GiftCardConfirmationFragment
import org.json.JSONException
import org.json.JSONObject

/**
 * Every show method hands a fresh or stored fragment to the inherited showFragment with
 * fragment_container, sets the toolbar title and, for most screens, the basket badge.
 */
class QuanomexGiftCardActivity : BaseViewActivity(13) {

    /**
     * Scoped to this activity through viewModels(), so fragments reading it through mViewModel
     * share the same basket and purchase data.
     */
    val viewModel: GiftCardScreenViewModel by viewModels()

    var paymentHelper: PrineLinFragment? = null

    /**
     * Set only by the flag-enabled branch of showBuyFlow; onGiftCardFragmentReady finishes the
     * activity while it is null.
     */
    var giftCardFragment: GiftCardFragment? = null
    var scanFragment: AddGiftCardFragment? = null
    /**
     * Replaced on every showPaymentFragment call; while null, Stripe setup results and payment
     * intent ids have nowhere to go and are not passed on.
     */
    var stripeFragment: GiftCardCheckoutFragment? = null // payment
    var tabFragment: GiftCardConfirmationFragment? = null // confirmation
    var isBuyFlow: Boolean = false
    /**
     * Created only for club card holders and otherwise left null, which makes the safe calls in
     * onActivityResult and onNewIntent skip all Stripe work.
     */
    var stripe: Stripe? = null
    var isFirstLaunch = true

    var basketResponse: GiftCardBasketResponse? = null
    var isLoading = false
    /**
     * The current basket, read for quantity totals, the badge, the editor fill and the one-item
     * auto-select check.
     */
    val basketItems = ArrayList<GiftCardBasketItem>()

    val otherItems = ArrayList<GiftCardViewModel>()
    var purchaseResponse: GiftCardPurchaseResponse? = null

    var googlePayLauncher: GooglePayPaymentMethodLauncher? = null
    /**
     * When true and the basket holds exactly one item, onGiftCardFragmentReady loads that item
     * into the editor; fillEditorFromItem sets it back to true.
     */
    var shouldAutoSelect = true
    var totalAmount: Double = 0.0
    var selectedValue: String = ""

    /**
     * Null until onCreate finds both required views, so every method reaches the toolbar through
     * safe calls.
     */
    var binding: ActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // the layout's required views are bound by hand
        val view = layoutInflater.inflate(R.layout.activity_quanomex_gift_card, null, false)
        // Tracks which required view is being looked up, so the exception at the end names the
        // first absent one: fragment_container if it is missing, otherwise toolbar.
        var missingId = R.id.fragment_container
        if (ViewBindings.findChildViewById(view, R.id.fragment_container) as FrameLayout? != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as ToolbarBack?
            if (toolbar != null) {
                val root = view as LinearLayout
                binding = ActivityBinding(root, toolbar, 0)

                setContentView(root)

                // Registered with this activity as lifecycle owner, so the callback is removed
                // when the activity is destroyed.
                onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 14))

                // LiveData delivers to these observers only while this activity is at least
                // started, and stops when it is destroyed.
                viewModel.basketLiveData.observe(this, basketObserver)
                viewModel.giftCardsLiveData.observe(this, purchaseObserver)

                if (UserStorage.hasClubCard()){
                    // The same stored preference value configures both the Stripe instance used
                    // for setup and payment intent calls and the global PaymentConfiguration.
                    stripe = Stripe(
                        this,
                        PreferencesHolder.prefs?.getString("pref_stripe_settings_consumer", "").toString()
                    )
                    PaymentConfiguration.init(
                        this,
                        PreferencesHolder.prefs?.getString("pref_stripe_settings_consumer", "").toString()
                    )

                    val environment = GooglePayEnvironment.Production
                    // The null check keeps a launcher that already exists instead of building a
                    // second one.
                    if (googlePayLauncher == null) {
                        val config = GooglePayPaymentMethodLauncher.Config(
                            environment,
                            getString(R.string.google_pay_country_code),
                            getString(R.string.google_pay_merchant_name)
                        )
                        googlePayLauncher = GooglePayPaymentMethodLauncher(
                            this,
                            config,
                            c_2(this, 2),
                            GooglePayResultCallback(this, 1)
                        )
                    }

                    // "buy" opens the buy flow, "scan" the camera scanner and "add" the add-card
                    // screen prefilled with the tag_id extra; any other value, or no extra, falls
                    // through to deep-link handling.
                    when (intent.getStringExtra("opened_for")) {
                        "buy" -> showBuyFlow(false)
                        "scan" -> showScanner()
                        "add" -> showScanFragment(intent?.getStringExtra("tag_id"), null, true)
                        else -> {
                            // Returning from a Stripe redirect: the basket saved in preferences is
                            // restored and the payment page opens with the client secret from the
                            // URL.
                            if (intent.data?.host.toString() == "stripe-redirect") {
                                val paymentIntentClientSecret = intent.data?.getQueryParameter("payment_intent_client_secret")

                                // Gson returns null for a null string, so when no model was saved
                                // nothing is shown here.
                                val clientModel = Gson().fromJson(
                                    PreferencesHolder.prefs?.getString("user_gift_card_stripe_model", null),
                                    Stripe3DSecureAuthModelGiftCard::class.java
                                )

                                if (clientModel != null) {
                                    val giftCardBasketItemList = clientModel.giftCardBasketItemList

                                    // Cleared first so the restored list replaces the basket
                                    // instead of adding to it.
                                    basketItems.clear()

                                    if (giftCardBasketItemList != null) {
                                        basketItems.addAll(giftCardBasketItemList)
                                    }

                                    showPaymentFragment(false, paymentIntentClientSecret)
                                }
                            } else if (intent.data?.host.toString() == getString(R.string.celtra_link_host) &&
                                getString(R.string.celtra_redirect_path) == intent.data?.path) {
                                // The id from the link's "d" parameter is overridden by a
                                // non-empty tag_id extra.
                                var celtraGiftCardId = intent.data?.getQueryParameter("d")
                                if (intent?.getStringExtra("tag_id") != null && !intent.getStringExtra("tag_id")!!.isEmpty())
                                    celtraGiftCardId = intent?.getStringExtra(
                                        "tag_id"
                                    )

                                if (UserStorage.hasClubCard())
                                    showScanFragment(celtraGiftCardId, null, true)
                                else
                                    openSplash()
                            }
                        }
                    }
                } else {
                    if (GarlatraApplication.activityCount == 1) {
                        openSplash()
                    } else {
                        showBuyFlow(false)
                    }
                }

                // Set after the first screen is chosen; setOnBackClick can replace this listener
                // later.
                binding?.toolbar?.setOnBackPressListener(ClickHandler(this, 20))
                return
            }
        }
        // Reached only when a lookup failed; getResourceName turns missingId into the readable
        // name of the absent view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Builds a new add-card fragment whose arguments carry only the values given, so a null id or
     * pin leaves its key out of the bundle rather than storing null; the basket badge is hidden
     * here.
     */
    fun showScanFragment(giftCardId: String?, pin: String?, isFromUrl: Boolean) {
        binding?.toolbar?.setTitle(getString(R.string.scan_it))

        updateBasketBadge(false)
        val bundle = Bundle()
        if (giftCardId != null)
            bundle.putString("tag_scanned_barcode_value", giftCardId)

        if (pin != null)
            bundle.putString("tag_pin_value", pin)

        if (isFromUrl)
            bundle.putBoolean("tag_from_deep_link", true)

        scanFragment = AddGiftCardFragment()
        scanFragment!!.arguments = bundle

        showFragment(R.id.fragment_container, scanFragment!!)
    }

    fun openSplash() {
        startActivity(Intent(this, SplashActivity::class.java))
        finish()
    }

    /**
     * A new checkout fragment is created each time; the client secret is passed only when one is
     * given, as on return from a Stripe redirect, and the snackbar is shown after the fragment is
     * placed.
     */
    fun showPaymentFragment(showNotificationMessage: Boolean = false, paymentIntentClientSecret: String? = null) {
        binding
            ?.toolbar?.setTitle(getString(R.string.confirm_and_pay))

        stripeFragment = GiftCardCheckoutFragment()

        val bundle = Bundle()

        if (paymentIntentClientSecret != null)
            bundle.putString("tag_stripe_client_secret", paymentIntentClientSecret)

        stripeFragment?.arguments = bundle

        showFragment(R.id.fragment_container, stripeFragment!!)

        if (showNotificationMessage) {
            ViewUtils.showSnackbar(findViewById(android.R.id.content), getString(R.string.add_success_payment))
        }
    }

    /**
     * With the preference flag on, the editable gift card screen opens with the basket badge;
     * otherwise an information screen opens and giftCardFragment keeps its previous value.
     */
    fun showBuyFlow(isBuyFlow: Boolean) {
        this.isBuyFlow = isBuyFlow

        // toBoolean is true only for "true" in any letter case; a missing preference store gives
        // null, which reads as false.
        if(PreferencesHolder.prefs?.getString("user_show_gift_card_flow", "false").toBoolean()){
            if (intent != null && intent.hasExtra("tag_source")) {
                val source = intent.getStringExtra("tag_source")

                val props = JSONObject()
                // A JSON error is only printed, and the event is still sent without the Source
                // property.
                try {
                    props.put("Source", source)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }


                AnalyticsTracker.sendEvent(props, "GC buying (views)")
            }

            binding?.toolbar?.setTitle(getString(R.string.quanomex_gift_card))
            updateBasketBadge(true)
            giftCardFragment = GiftCardFragment()
            showFragment(R.id.fragment_container, giftCardFragment!!)
        }else{
            binding?.toolbar?.setTitle(getString(R.string.buy_gift_card))

            showFragment(R.id.fragment_container, GiftCardInfoFragment())
        }

    }

    fun showScanner() {
        binding
              ?.toolbar?.setTitle(getString(R.string.scan_gift_card))

        updateBasketBadge(false)
        showFragment(R.id.fragment_container, QuanomexGiftCardScanFragment())
    }

    /**
     * Sums item quantities, not item count: two items with quantities 2 and 3 give 5, and an empty
     * basket gives 0.
     */
    fun getTotalQuantity(): Int {
        var quantity = 0

        for (giftCardBasketItem in basketItems) {
            quantity += giftCardBasketItem.quantity
        }

        return quantity
    }

    /**
     * Puts the gift card fragment into edit mode, copies the item into updateRequest and into
     * every editor input; if the fragment is null, only shouldAutoSelect changes.
     */
    fun fillEditorFromItem(giftCardBasketItem: GiftCardBasketItem) {
        giftCardFragment?.run {
            // The three editor flags are reset before the inputs are set again from the item.
            isEditorAddressSet = false
            isEditorAddressNameSet = false
            isEditorMessageSet = false
            setEditMode(true)

            updateRequest = UpdateGiftCardBasketItemRequestBody(
                giftCardBasketItem.id,
                giftCardBasketItem.amount,
                giftCardBasketItem.quantity,
                giftCardBasketItem.currency,
                giftCardBasketItem.encodedMessage,
                giftCardBasketItem.message,
                giftCardBasketItem.cardTypeId, giftCardBasketItem.deliveryTypeId, giftCardBasketItem.recipientName,
                giftCardBasketItem.recipientNameContactInfo, giftCardBasketItem.senderName, giftCardBasketItem.forMyself,
                giftCardBasketItem.addToApplication
            )

            binding3.run {
                cardSelector.setSelectedItem(giftCardBasketItem.cardTypeId)
                selectedCardType = cardSelector.selectedItem

                // Any currency code other than 1 falls back to Euro.
                selectedCurrency = Currency2.Euro

                // currency 1 is GBP
                if (giftCardBasketItem.currency == 1) {
                    selectedCurrency = Currency2.GBP
                }

                inputTabSelector.setSelectedTab(selectedCurrency)
                amountInput.setAmount(giftCardBasketItem.amount.toInt(), giftCardBasketItem.quantity)
                toggleNameInput.setIsForMySelf(giftCardBasketItem.forMyself)
                deliveryInput.setOptionsVisible(!giftCardBasketItem.forMyself)

                if (giftCardBasketItem.recipientName != null)
                    toggleNameInput.setRecipientName(giftCardBasketItem.recipientName!!)

                if (giftCardBasketItem.senderName != null)
                    toggleNameInput.setSenderName(giftCardBasketItem.senderName!!)

                deliveryInput.setDeliveryType(giftCardBasketItem.deliveryTypeId)

                // delivery type 1 is e-mail
                if (giftCardBasketItem.deliveryTypeId == 1) {
                    if (TextHelpers.isValidEmail(giftCardBasketItem.recipientNameContactInfo))
                        deliveryInput.setRecipientEmail(giftCardBasketItem.recipientNameContactInfo)
                } else
                    deliveryInput.setPhone(giftCardBasketItem.recipientNameContactInfo)

                if (giftCardBasketItem.message != null)
                    deliveryInput.setMessage(giftCardBasketItem.message!!)

                // Comparing with true makes a null value leave the box unchecked.
                other.isChecked = giftCardBasketItem.addToApplication == true

                // The item being edited already counts in the basket total, so its own quantity is
                // added back: a total of 7 with this item at 3 allows 10 - 7 + 3 = 6.
                amountInput.setAllowedInputCount(10 - mGiftCardActivity.getTotalQuantity() + updateRequest!!.quantity)
            }
        }

        shouldAutoSelect = true
    }

    /**
     * Basket icon visibility follows the argument; the count uses INVISIBLE at zero so it keeps
     * its space, and otherwise shows the total, such as "5".
     */
    fun updateBasketBadge(isBasketVisible: Boolean) {
        val toolbar = binding?.toolbar

        if (toolbar != null) {
            val quantity = getTotalQuantity()

            if (isBasketVisible) {
                toolbar.binding?.basketLayout?.visibility = View.VISIBLE
            } else {
                toolbar.binding?.basketLayout?.visibility = View.GONE
            }

            if (quantity == 0) {
                toolbar.binding?.basketCount?.visibility = View.INVISIBLE
            } else {
                toolbar.binding?.basketCount?.visibility = View.VISIBLE
                toolbar.binding?.basketCount?.text = quantity.toString()
            }
        }
    }



    /**
     * Stripe setup results go to a callback bound to the current checkout fragment; nothing is
     * passed when stripeFragment or stripe is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        stripeFragment?.run {
            stripe?.onSetupResult(requestCode, data, SetupIntentResultCallback(this))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // For the configured link host only the redirect path opens the add-card screen with the
        // "d" id; unlike onCreate, no tag_id extra is consulted here.
        if (getString(R.string.celtra_link_host) == intent.data?.host.toString()) {
            if (getString(R.string.celtra_redirect_path) == intent.data?.path) {
                val celtraOfferId = intent.data?.getQueryParameter("d")

                if (UserStorage.hasClubCard())
                    showScanFragment(celtraOfferId, null, true)
                else
                    openSplash()
            }
        } else {
            PaymentAuthConfig.Stripe3ds2UiCustomization.Builder.createWithAppTheme(this).build()
            // Any other link with a query is taken as a Stripe return: the payment intent is
            // fetched by its client secret and its id goes to the checkout fragment.
            if (intent.data?.query != null) {
                val paymentIntentClientSecret = intent.data?.getQueryParameter("payment_intent_client_secret")

                // These four Stripe errors are printed and otherwise ignored, so the checkout
                // fragment receives no id; other exceptions propagate.
                try {
                    val paymentIntent = stripe?.retrievePaymentIntentSynchronous(paymentIntentClientSecret!!)
                    stripeFragment?.run {
                        submitCardPayment(paymentIntent?.id) }
                } catch (e: APIException) {
                    e.printStackTrace()
                } catch (e: AuthenticationException) {
                    e.printStackTrace()
                } catch (e: InvalidRequestException) {
                    e.printStackTrace()
                } catch (e: APIConnectionException) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Both observers are created with the activity, before onCreate subscribes this one to
     * basketLiveData and the next to giftCardsLiveData.
     */
    val basketObserver = GiftCardObserver(this, 0)

    val purchaseObserver = GiftCardObserver(this, 1)


    // Other names the gift card screens read these members by.
    val mViewModel: GiftCardScreenViewModel get() = viewModel
    var pendingValue: String
        get() = selectedValue
        set(value) { selectedValue = value }
    /**
     * Renamed on the JVM because the property's default getter, getTotalQuantity, would clash with
     * the function of the same name.
     */
    @get:JvmName("totalQuantityValue")
    val totalQuantity: Int get() = getTotalQuantity()
    /**
     * Exposes the fragment manager inherited from the base activity.
     */
    val currentFragmentManager: FragmentManager? get() = mFragmentManager


    /** The toolbar's back arrow runs the given action instead of leaving the screen. */
    fun setOnBackClick(action: () -> Unit) {
        // Replaces the back listener set in onCreate.
        binding?.toolbar?.setOnBackPressListener { action() }
    }

    companion object {

        /** The payment page for a caller holding only the activity (the last argument is the unused defaults mask). */
        @JvmStatic
        fun showPaymentFragment(activity: QuanomexGiftCardActivity, showNotificationMessage: Boolean, paymentIntentClientSecret: String?, mask: Int) {
            // Forwards to the instance method, dropping the mask.
            activity.showPaymentFragment(showNotificationMessage, paymentIntentClientSecret)
        }

        /**
         * Called when the gift card screen is ready: it records that fragment as the last opened,
         * pops one back-stack entry, refreshes it and, when shouldAutoSelect is on and the basket
         * holds exactly one item, fills the editor from that item; without a gift card fragment
         * the activity is closed.
         */
        @JvmStatic
        fun onGiftCardFragmentReady(activity: QuanomexGiftCardActivity) {
            activity.binding
                ?.toolbar?.setTitle(activity.getString(R.string.quanomex_gift_card))

            val fragment = activity.giftCardFragment
            if (fragment != null) {
                activity.apply {
                    lastOpenedFragment = fragment
                    currentFragmentManager?.popBackStack()
                    giftCardFragment?.refresh()

                    if (shouldAutoSelect && basketItems.size == 1) {
                        fillEditorFromItem(basketItems[0])
                    }
                }
            } else {
                activity.finish()
            }
        }
    }
}
