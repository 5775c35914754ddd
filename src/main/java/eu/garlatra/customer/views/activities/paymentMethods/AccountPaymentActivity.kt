/*
 * Manages the user's saved payment cards. It loads them through the view model into a list shown
 * by a MultiTypeAdapter, lets one be made primary or added through a payment-method sheet, and
 * then either reloads the list or hands a method back to the caller and finishes. The caller's
 * "tag_opened_from" value, kept in openedFrom, picks the load filter. It also decides whether a
 * saved card returns a result (1010, 1020) or refreshes the screen. Stripe is created in onCreate,
 * and setup results reaching onActivityResult are forwarded to it. Each of the five view-model
 * streams is observed by its own AccountPaymentResultObserver index.
 */
package eu.garlatra.customer.views.activities.paymentMethods

import app.injection.AccountPaymentHolder as AccountPaymentAdapterListener
import app.injection.AccountPaymentClickListener
import app.injection.AccountPaymentResultObserver
import app.injection.AccountPaymentViewModel
import app.injection.ActivityInjectionBase
import app.injection.SetupIntentResultCallback
import app.ui.adapters.MultiTypeAdapter
import app.analytics2.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backpress.BackPressHandler
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.googlepaylauncher.c_2
import com.stripe.android.view.CardMultilineWidget
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ScanContract
import android.widget.TextView
import app.paymentmethods.AccountPaymentResultCallback
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.views.customviews.ActionToolbar
import extensions.getParcelableCompat
import app.checkout.GooglePayResultCallback
import app.payment.card.PaymentMethodDialogFragment
import app.listeners.PaymentMethodListenerAdapter
import prefs.PreferencesHolder
import app.result.ActivityResultHandler
import app.args.PaymentMethodArgs

class AccountPaymentActivity : ActivityInjectionBase(0) {

    /** The warning shown when the primary card's bank is a bad bank. */
    var badBankLabel: TextView? = null
    var toolbar: ActionToolbar? = null
    var addCardButton: Button? = null
    var saveButton: Button? = null
    var emptyView: View? = null
    var recyclerView: RecyclerView? = null

    var adapter: MultiTypeAdapter? = null
    var initialPaymentMethod: GarlatraPaymentMethod? = null
    var isLoadPaymentMethods: Boolean = false
    /**
     * Caller code from the "tag_opened_from" extra. It stays 0 when the extra is absent, which
     * sends handleSavedMethod down its reload branch.
     */
    var openedFrom = 0
    var stripe: Stripe? = null
    var stripeKey: String? = null
    var isPaymentMethodListEmpty: Boolean = false
    var isCheckoutFlow: Boolean = false

    /**
     * True when the launching intent carried a "tag_edit_payment" key, whatever its value, and it
     * is only read when "tag_opened_from" is also present. In the 1020 branch it selects result
     * code 591 over 491.
     */
    var isEditPayment: Boolean = false
    /** The name the payment row's click (PaymentMethodClickListener) reads. */
    val editPayment: Boolean get() = isEditPayment
    var browser: String? = null
    var askWhenPayLater: Boolean = false
    var cardWidget: CardMultilineWidget? = null
    var paymentMethodId: String? = null
    /** The bad-banks page the warning links to. */
    var unusedString1: String? = null
    /** The id of the payment method being deleted. */
    var paymentMethodIdToDelete: String? = null
    /** Set when the deleted method was the one this screen was opened with. */
    var unusedFlag: Boolean = false
    // The same flag, as the back handler (BackPressHandler 27) reads it.
    val methodDeleted get() = unusedFlag
    /** Whether the card being added becomes the primary one (set from the sheet's checkbox). */
    var unusedFlag1: Boolean? = null
    var unusedFlag2: Boolean? = null
    var saveCard: Boolean = false
    var setupIntentClientSecret: String? = null

    val viewModel: AccountPaymentViewModel by viewModels()
    /**
     * Set by promptToSelectPaymentMethod. handleSavedMethod copies the new id onto this object
     * before returning it to the caller.
     */
    var selectedPaymentMethod: GarlatraPaymentMethod? = null
    /**
     * This same list is given to the adapter in onCreate, so clearing or filling it changes what
     * the RecyclerView is built from.
     */
    val paymentMethods: ArrayList<GarlatraPaymentMethod> = ArrayList()

    val loadingObserver = AccountPaymentResultObserver(this, 0)
    val resultObserver = AccountPaymentResultObserver(this, 1)
    val errorObserver = AccountPaymentResultObserver(this, 2)
    val listObserver = AccountPaymentResultObserver(this, 3)
    val finishObserver = AccountPaymentResultObserver(this, 4)

    /**
     * Clears the list and asks the view model for a fresh one; the reply arrives on
     * paymentMethodsResult, not as a return value. Filter 3 is used only for a checkout flow not
     * opened with 1020. For example, openedFrom 1010 with isCheckoutFlow true gives 3, while 1020,
     * or any case where isCheckoutFlow is false, gives 1.
     */
    fun loadPaymentMethods() {
        showLoading()
        if (paymentMethods.isNotEmpty()) {
            paymentMethods.clear()
        }
        val filterBy: Int = if (openedFrom != 1020 && isCheckoutFlow) {
            3
        } else {
            1
        }
        viewModel.loadPaymentMethods(filterBy)
    }

    /**
     * The choice is stored before the request so the later reply can act on it. isPrimary must be
     * non-null, or the !! throws after loading is already shown and before any request is sent.
     */
    fun promptToSelectPaymentMethod(selectedPaymentMethod: GarlatraPaymentMethod) {
        showLoading()
        this.selectedPaymentMethod = selectedPaymentMethod
        viewModel.setPrimaryPaymentMethod(selectedPaymentMethod.id, selectedPaymentMethod.isPrimary!!)
    }

    fun handleSavedMethod(newPaymentMethod: GarlatraPaymentMethod) {
        // The caller is identified by the openedFrom read from "tag_opened_from"; only 1010 and 1020
        // return a result and finish, and any other value reloads the list in place.
        when (openedFrom) {
            // opened from checkout
            1010 -> {
                dismissLoading()
                // Only the id and bad-bank flag are copied. If nothing was selected, the ?. calls
                // skip everything and no result is returned, so the screen stays open.
                selectedPaymentMethod?.id = newPaymentMethod.id
                selectedPaymentMethod?.isBadBankCard = newPaymentMethod.isBadBankCard
                selectedPaymentMethod?.let { returnResult(it, 30) }
                // Still runs after returnResult, because finish() only schedules the close and
                // does not stop this method.
                AnalyticsTracker.trackAddPaymentCard("Checkout")
            }
            // opened from membership
            1020 -> {
                dismissLoading()
                // Only the id is copied here, and selectedPaymentMethod must be set, since the !!
                // below throws otherwise.
                selectedPaymentMethod?.id = newPaymentMethod.id
                if (isEditPayment) {
                    returnResult(selectedPaymentMethod!!, 591)
                } else {
                    returnResult(selectedPaymentMethod!!, 491)
                }
                AnalyticsTracker.trackAddPaymentCard("Membership")
            }
            else -> {
                loadPaymentMethods()
                AnalyticsTracker.trackAddPaymentCard("Account")
            }
        }
    }

    /**
     * Only one sheet can be open: if a fragment with the dialog tag is already added, the call
     * does nothing. lockPrimary is true only while the list is empty, that is, when no method has
     * been loaded. selectedPayment may be null.
     */
    fun showPaymentMethodSheet(selectedPayment: GarlatraPaymentMethod?) {
        val fragment = supportFragmentManager.findFragmentByTag(getString(R.string.payment_dialog_tag))
        if (fragment != null && fragment.isAdded) {
            return
        } else {
            val builder = PaymentMethodArgs()
            builder.lockPrimary = paymentMethods.isEmpty()
            builder.paymentMethod = selectedPayment
            builder.argsListener = PaymentMethodListenerAdapter(this, 0)
            PaymentMethodDialogFragment(builder).show(supportFragmentManager, getString(R.string.payment_dialog_tag))
        }
    }

    fun returnResult(pm: GarlatraPaymentMethod, resultCode: Int) {
        // The activity's own launching intent is reused. Every extra it arrived with, such as
        // "tag_opened_from", goes back with the result alongside the method and its id.
        val returnIntent = intent
        returnIntent.putExtra("tag_payment_method", pm)
        returnIntent.putExtra("tag_payment_method_ID", pm.id)
        setResult(resultCode, returnIntent)
        finish() // don't forget to close current activity
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Stripe checks requestCode to tell whether the result belongs to a setup it started, and
        // SetupIntentResultCallback receives the outcome. While stripe is null, nothing is
        // forwarded.
        stripe?.onSetupResult(requestCode, data, SetupIntentResultCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_payment)
        // Back presses go to BackPressHandler 27. It is registered with this activity as lifecycle
        // owner, so it is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 27))
        registerForActivityResult(ScanContract(), ActivityResultHandler(this, 17))

        // Without extras, openedFrom stays 0, isEditPayment false and initialPaymentMethod null.
        if (intent.extras != null) {
            if (intent.extras!!.containsKey("tag_opened_from")) {
                openedFrom = intent.extras!!.getInt("tag_opened_from")
                isEditPayment = intent?.extras?.containsKey("tag_edit_payment") ?: false
            }
            if (intent.extras!!.containsKey("tag_payment_method")) {
                initialPaymentMethod = intent.getParcelableCompat("tag_payment_method", GarlatraPaymentMethod::class.java)
            }
        }

        toolbar = findViewById(R.id.action_toolbar)
        addCardButton = findViewById(R.id.add_card_button)
        saveButton = findViewById(R.id.save_button)
        recyclerView = findViewById(R.id.new_card_list)
        emptyView = findViewById(R.id.empty_layout)
        badBankLabel = findViewById(R.id.label_activity_account_payment_bad_bank)

        // The Stripe client and PaymentConfiguration are both given the key stored under
        // "pref_stripe_settings_consumer".
        stripe = Stripe(this, PreferencesHolder.prefs?.getString("pref_stripe_settings_consumer", "").toString())
        PaymentConfiguration.init(this, PreferencesHolder.prefs?.getString("pref_stripe_settings_consumer", "").toString())
        PaymentConfiguration.getInstance(applicationContext)

        adapter = MultiTypeAdapter(6, paymentMethods)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter

        // view model
        viewModel.paymentMethodsResult.observe(this, loadingObserver)
        viewModel.cardSelectionResult.observe(this, resultObserver)
        viewModel.primaryResult.observe(this, errorObserver)
        viewModel.deleteResult.observe(this, listObserver)
        viewModel.setupIntentResult.observe(this, finishObserver)

        toolbar?.setUp()
        toolbar?.setOnBackPressListener(AccountPaymentClickListener(this, 0))
        addCardButton?.setOnClickListener(AccountPaymentClickListener(this, 1))
        saveButton?.setOnClickListener(AccountPaymentClickListener(this, 2))
        // The screen lists the user's saved cards (the list observer fills the adapter).
        loadPaymentMethods()

        adapter?.selectListener = AccountPaymentAdapterListener(this)
        adapter?.optionsListener = AccountPaymentAdapterListener(this)

        // google pay launcher
        val googlePayLauncherConfig = GooglePayPaymentMethodLauncher.Config(
                environment = GooglePayEnvironment.Production,
                merchantCountryCode = "IE",
                merchantName = "Example Grocer"
        )
        GooglePayPaymentMethodLauncher(
                this,
                googlePayLauncherConfig,
                c_2(this, 3),
                GooglePayResultCallback(this, 2)
        )

        // set the app locale
        val locale = LocaleListCompat.forLanguageTags("xx-YY")
        // AppCompatDelegate applies this locale list to the whole application, not only to this
        // screen.
        AppCompatDelegate.setApplicationLocales(locale)
    }

    companion object {
        const val STATE_DEFAULT = 0

        /** A card set up with Stripe is saved for the user; the answer lands in the saved-card state. */
        @JvmStatic
        fun defaultPaymentMethod(activity: AccountPaymentActivity, paymentMethod: GarlatraPaymentMethod) {
            val viewModel = activity.viewModel
            viewModel.paymentUseCase.addPaymentMethod(1, paymentMethod.id.toString(), AccountPaymentResultCallback(viewModel, 3), paymentMethod.isPrimary == true)
        }
    }
}
