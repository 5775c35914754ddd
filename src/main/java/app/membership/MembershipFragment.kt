/*
 * Shows the membership plans and drives the purchase of one. onCreateView binds the layout by hand
 * into a MembershipBinding. onViewCreated sets up Stripe from a preference key, attaches six
 * MembershipStateObserver instances to the view model's results and wires the click listeners,
 * then calls loadUserMembership. loadUserMembership fetches the user's own membership when the
 * stored user has a membership ID, and the plan list otherwise. Each request runs on an
 * IO-dispatcher coroutine or a repository call, with a MembershipResultCallback built on the view
 * model. The observers, listeners and result handlers share state with this fragment through the
 * alias properties, so the real field behind an alias must not be renamed or split.
 */
package app.membership

import fragments.BaseFragment
import kotlinx.coroutines.CoroutineScope
import android.graphics.Color
import android.graphics.Typeface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.account2.ActivityResultHandler
import app.analytics2.AnalyticsTracker
import app.coroutines.FetchConfigLambda
import app.coroutines.MembershipRequestCall
import app.coroutines.UserMembershipCall
import app.dispatch.DispatcherProvider as CoroutineDispatchers
import launcher.CoroutineLauncher
import app.databinding.MembershipBinding
import androidx.appcompat.app.AlertDialog as ConfirmDialog
import app.ui.adapters.CouponAdapter
import app.payment.StripeManager
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.Coupon
import eu.garlatra.customer.domain.models.Membership
import eu.garlatra.customer.domain.models.Stripe3DSecureAuthModelMembership
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.membership.MembershipActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ScanContract
import com.google.gson.Gson
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import prefs.PreferencesHolder

/**
 * Holds the fragment's selection state in public fields that the listener, observer and handler
 * classes read and write. Several fields are reachable under two names, the field itself and an
 * alias property below.
 */
class MembershipFragment : MembershipFragmentBase() {

    /**
     * Null until onCreateView builds it and never cleared here. Every method using binding!!
     * throws a NullPointerException if it is called before onCreateView.
     */
    var binding: MembershipBinding? = null
    /**
     * Read by updateTrialButtonText for its allowTrial flag; showYearlyMembership copies it into
     * selectedMembership.
     */
    var currentMembership: Membership? = null
    /**
     * The backing field for activeMembership; nothing in this class reads it directly.
     */
    var monthlyMembership: Membership? = null
    /**
     * Must be set before subscribeMembership starts a new purchase, because that path dereferences
     * it with !!.
     */
    var selectedMembership: Membership? = null
    /**
     * currency, priceLabel and price are left empty or zero here. showPaymentDetails joins
     * currency and price into the shown price text.
     */
    var currency = ""
    var priceLabel = ""
    var price = 0.0
    /**
     * Replaced with a fresh empty list on every onViewCreated, so payment methods held for a
     * previous view are dropped. It is exposed as items.
     */
    var membershipList: ArrayList<GarlatraPaymentMethod>? = null
    var paymentSheetHelper: CouponAdapter? = null
    var selectedPayment: GarlatraPaymentMethod? = null
    var progressDialog: ConfirmDialog? = null
    var titleTextView: TextView? = null
    var continueButton: Button? = null
    var priceTextView: TextView? = null
    /**
     * lateinit: it must be assigned before onViewCreated calls initialize on it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mStripeManager: StripeManager
    var trialTextView: TextView? = null
    var agreeCheckBox: CheckBox? = null
    var recyclerView: RecyclerView? = null
    var user: User? = null
    var stripe: Stripe? = null
    /**
     * updateTrialButtonText offers the trial texts only when both canUseTrial and isProUser are
     * true. isProUser is also reachable as hasTrialEligibility.
     */
    var canUseTrial = false
    var isProUser = false
    /**
     * Filled from the display's pixel height in onViewCreated and read through screenHeight; it is
     * 0 before that.
     */
    var devHeight = 0
    var selectedCoupon: Coupon? = null
    var resultLauncher: ActivityResultLauncher<Intent>? = null
    var pendingRetry: Stripe3DSecureAuthModelMembership? = null
    /**
     * A single field behind both unusedIndex (read and write) and trialType (read only), so a
     * write through one shows in the other.
     */
    var retryAttempts = 0
    var isMonthly = false

    /**
     * Created lazily on first access and scoped to this fragment, so it outlives view re-creation
     * while the fragment stays.
     */
    val viewModel: MembershipViewModel by viewModels()

    /**
     * Six observers of one class, each given this fragment and its own index. Which view-model
     * result each one receives is fixed by the observe calls in onViewCreated, not by the property
     * name.
     */
    val purchaseObserver = MembershipStateObserver(this, 2)
    val authenticationObserver = MembershipStateObserver(this, 3)
    val membershipRequestObserver = MembershipStateObserver(this, 5)
    val paymentMethodsObserver = MembershipStateObserver(this, 1)
    val membershipsObserver = MembershipStateObserver(this, 0)
    val userMembershipObserver = MembershipStateObserver(this, 4)

    // The names the click listener, the state observer, the payment sheet's list and the result
    // handlers read for the fields above.
    var activeMembership: Membership?
        get() = monthlyMembership
        set(value) { monthlyMembership = value }
    var selectedPaymentMethod: GarlatraPaymentMethod?
        get() = selectedPayment
        set(value) { selectedPayment = value }
    var appliedCoupon: Coupon?
        get() = selectedCoupon
        set(value) { selectedCoupon = value }
    var pendingAuthMembership: Stripe3DSecureAuthModelMembership?
        get() = pendingRetry
        set(value) { pendingRetry = value }
    var currentUser: User?
        get() = user
        set(value) { user = value }
    /**
     * These three TextView aliases use !!, so reading one before its field is assigned throws a
     * NullPointerException. Setting one assigns the field.
     */
    var mPaymentDesc: TextView
        get() = titleTextView!!
        set(value) { titleTextView = value }
    var mStartMembershipTitle: TextView
        get() = priceTextView!!
        set(value) { priceTextView = value }
    var mStartMembershipTerms: TextView
        get() = trialTextView!!
        set(value) { trialTextView = value }
    var termsCheckBox: CheckBox?
        get() = agreeCheckBox
        set(value) { agreeCheckBox = value }
    /**
     * Reads and writes isProUser, the second flag updateTrialButtonText requires before it offers
     * the trial texts.
     */
    var hasTrialEligibility: Boolean
        get() = isProUser
        set(value) { isProUser = value }
    /** The months of the user's plan (GetUserMembership); 1 makes the trial offer eligible. */
    var unusedIndex: Int
        get() = retryAttempts
        set(value) { retryAttempts = value }
    /**
     * Same field as unusedIndex, exposed read-only.
     */
    val trialType: Int
        get() = retryAttempts
    val screenHeight: Int
        get() = devHeight
    /**
     * Null until onViewCreated registers the launcher.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent>?
        get() = resultLauncher
    /** The payment sheet's continue button, which the Google Pay button replaces. */
    val alternativeView: View?
        get() = continueButton
    var googlePayLauncher: GooglePayPaymentMethodLauncher? = null
    /** The payment methods and the continue button, as the terms checkbox's listener reads them. */
    val items: ArrayList<GarlatraPaymentMethod>?
        get() = membershipList
    /**
     * Returns the same button as alternativeView.
     */
    val confirmView: Button?
        get() = continueButton

    /**
     * These four one-line methods only forward to the methods below them, with the same arguments.
     */
    fun selectYearlyPlan() = showYearlyMembership()

    fun updateButtonText(selectMonthly: Boolean) = updateTrialButtonText(selectMonthly)

    fun processPayment(paymentIntentId: String?) = subscribeMembership(paymentIntentId)

    fun fetchPaymentMethods() = loadPaymentMethods()

    /** MainActivity's reopened tab: the checkbox area reset before the fragment is shown again... */
    fun resetState() = showEmptyState()

    /** ...and the membership (or the plans) loaded again after it. */
    fun reloadData() = loadUserMembership()

    /**
     * Hides the layCheckBox area and shows the checkBox layout; showPaymentDetails does the
     * reverse. Runs on every onPause, from onResume when the stored user has no membership ID, and
     * from resetState.
     */
    fun showEmptyState() {
        binding!!.layCheckBox.visibility = View.GONE
        binding!!.checkBox.visibility = View.VISIBLE
    }

    /**
     * Switches the selection to the yearly plan. It records an analytics click, clears isMonthly,
     * copies currentMembership into selectedMembership and refreshes the trial button with
     * selectMonthly false, so the button text follows the new choice.
     */
    fun showYearlyMembership() {
        AnalyticsTracker.trackGarlatraPlusClick("Yearly")
        isMonthly = false
        selectedMembership = currentMembership
        updateTrialButtonText(false)
        val binding = binding!!
        binding.imgGarlatraPlusSelectedYearly.setImageResource(R.drawable.ic_radio_active)
        binding.imgGarlatraPlusSelectedMonthly.setImageResource(R.drawable.radio_active)
        // Opaque white, set on the addPayment label.
        val textColor = Color.parseColor("#FFFFFF")
        binding.addPayment.setTextColor(textColor)
        binding.divider.visibility = View.VISIBLE
        val backgroundDrawable = ContextCompat.getDrawable(s(), R.drawable.bg_membership_selected)
        binding.layMonthly.background = backgroundDrawable
        val monthlyBackgroundDrawable = ContextCompat.getDrawable(s(), R.drawable.bg_proMembership)
        binding.pay.background = monthlyBackgroundDrawable
    }

    /**
     * Dismisses any progress dialog, shows the layCheckBox area with the price and hides the
     * checkBox layout. The pay button then gets click listener index 6.
     */
    fun showPaymentDetails() {
        val binding = binding!!
        progressDialog?.dismiss()
        binding.layCheckBox.visibility = View.VISIBLE
        val priceFormat = getString(R.string.membership_price)
        // The membership_price string is filled with currency followed by price.toInt(), which
        // drops any fraction; for example, currency "£" and price 12.0 give "£12".
        binding.txtTxtTrialNotAvailable.text = String.format(priceFormat, currency + price.toInt())
        this.binding!!.checkBox.visibility = View.GONE
        val isMembershipActivity = s() is MembershipActivity
        val payButton = binding.btnGarlatraPlusYearly

        // The button's text is changed only in MembershipActivity; in any other host it keeps
        // whatever text it already has.
        if (isMembershipActivity) {
            payButton.text = "Proceed to Checkout"
        }

        payButton.setOnClickListener(MembershipClickListener(this, 6))
    }

    // With a payment result, retries the purchase saved before the 3D Secure step; otherwise starts a new one.
    fun subscribeMembership(paymentIntentId: String?) {
        // The retry path ignores the current selection and rebuilds the purchase entirely from the
        // JSON saved under the preference key.
        if (paymentIntentId != null) {
            // Gson.fromJson returns null for a null string, so without a saved entry the model is
            // null and nothing happens, not even the loading indicator.
            val json = PreferencesHolder.prefs?.getString("user_last_3d_model_consumer_membership", null)
            val membership = Gson().fromJson(json, Stripe3DSecureAuthModelMembership::class.java)
            // The retry sends the same order, payment method, coupon and membership IDs, now with
            // the payment intent ID in place of null.
            if (membership != null) {
                s().showLoading()
                viewModel.purchaseMembership(
                    membership.orderId,
                    membership.paymentMethodID,
                    membership.couponID,
                    paymentIntentId,
                    membership.membershipID
                )
            }
        } else if (selectedPayment != null) {
            // The order ID comes from MainActivity when that is the host, and is 0 in any other
            // host.
            val orderId = if (s() is MainActivity) {
                (s() as MainActivity).currentOrderId
            } else {
                0
            }
            s().showLoading()
            // The purchase is recorded in pendingRetry before the request goes out, so the same
            // selection is at hand if a 3D Secure step follows. The retry branch above still reads
            // the preference, not this field.
            pendingRetry = Stripe3DSecureAuthModelMembership(
                selectedMembership!!.id,
                selectedPayment!!.id.toString(),
                orderId,
                selectedCoupon?.id
            )
            // A first attempt always sends a null payment intent ID. The coupon is optional and
            // passes as null when none is chosen.
            viewModel.purchaseMembership(
                orderId,
                selectedPayment!!.id.toString(),
                selectedCoupon?.id,
                null,
                selectedMembership!!.id
            )
        }
    }

    /**
     * Looks up each required view by ID and builds MembershipBinding from them. If every view is
     * found it returns the root; otherwise it throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.membership, container, false)

        // Required views are looked up in order; the id being looked up when one is missing names it in the error.
        var id = R.id.btn_monthly_membership
        run {
            // A missing or null view exits the run block at once; the code after the block then
            // throws with the id of the view that was being looked up.
            val btnMonthlyMembership = ViewBindings.findChildViewById(rootView, id) as Button? ?: return@run
            id = R.id.btn_yearly_membership
            val btnYearlyMembership = ViewBindings.findChildViewById(rootView, id) as Button? ?: return@run
            id = R.id.btn_pay
            val btnPay = ViewBindings.findChildViewById(rootView, id) as Button? ?: return@run
            id = R.id.btn_garlatra_plus_monthly
            val btnGarlatraPlusMonthly = ViewBindings.findChildViewById(rootView, id) as Button? ?: return@run
            id = R.id.btn_garlatra_plus_yearly
            val btnGarlatraPlusYearly = ViewBindings.findChildViewById(rootView, id) as Button? ?: return@run
            id = R.id.btn_garlatra_plus_yearly_tag
            val btnGarlatraPlusYearlyTag = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.btn_monthly_membership_remove
            val btnMonthlyMembershipRemove = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.btn_yearly_membership_remove
            val btnYearlyMembershipRemove = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.img_garlatra_plus_selected_monthly
            val imgGarlatraPlusSelectedMonthly = ViewBindings.findChildViewById(rootView, id) as ImageView? ?: return@run
            id = R.id.img_garlatra_plus_selected_yearly
            val imgGarlatraPlusSelectedYearly = ViewBindings.findChildViewById(rootView, id) as ImageView? ?: return@run
            id = R.id.restoreIsItem
            val restoreIsItem = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.termsIsItem
            val termsIsItem = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.supportIsItem
            val supportIsItem = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.emailConfirmation
            val emailConfirmation = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.privacyPolicyIsItem
            val privacyPolicyIsItem = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.lblLightMsg
            val lblLightMsg = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.label_membership_title_desc
            val labelMembershipTitleDesc = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.lblFreeMsg
            val lblFreeMsg = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.btnMembership
            val btnMembership = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.btnFreeForMonth
            val btnFreeForMonth = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.txtTxtTrialNotAvailable
            val txtTxtTrialNotAvailable = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.auth
            val auth = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.addPayment
            val addPayment = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.emptyLayout
            val emptyLayout = ViewBindings.findChildViewById(rootView, id) as RelativeLayout? ?: return@run
            id = R.id.checkBox
            val checkBox = ViewBindings.findChildViewById(rootView, id) as RelativeLayout? ?: return@run
            id = R.id.layMonthly
            val layMonthly = ViewBindings.findChildViewById(rootView, id) as LinearLayout? ?: return@run
            id = R.id.layYearly
            val layYearly = ViewBindings.findChildViewById(rootView, id) as RelativeLayout? ?: return@run
            id = R.id.layPrice
            val layPrice = ViewBindings.findChildViewById(rootView, id) as LinearLayout? ?: return@run
            id = R.id.layCheckBox
            val layCheckBox = ViewBindings.findChildViewById(rootView, id) as LinearLayout? ?: return@run
            id = R.id.layContent
            // layContent must exist for the binding to succeed, although its view is not passed to
            // MembershipBinding.
            ViewBindings.findChildViewById(rootView, id) as LinearLayout? ?: return@run
            id = R.id.pay
            val pay = ViewBindings.findChildViewById(rootView, id) as LinearLayout? ?: return@run
            id = R.id.title_desc
            val titleDesc = ViewBindings.findChildViewById(rootView, id) as View? ?: return@run
            id = R.id.imageSelected
            val imageSelected = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.imageView
            val imageView = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.loadingLayout
            val loadingLayout = ViewBindings.findChildViewById(rootView, id) as TextView? ?: return@run
            id = R.id.divider
            val divider = ViewBindings.findChildViewById(rootView, id) as View? ?: return@run

            // The layout's root must be a RelativeLayout, or this cast throws a
            // ClassCastException.
            val root = rootView as RelativeLayout
            binding = MembershipBinding(
                root,
                btnMonthlyMembership,
                btnYearlyMembership,
                btnPay,
                btnGarlatraPlusMonthly,
                btnGarlatraPlusYearly,
                btnGarlatraPlusYearlyTag,
                btnMonthlyMembershipRemove,
                btnYearlyMembershipRemove,
                imgGarlatraPlusSelectedMonthly,
                imgGarlatraPlusSelectedYearly,
                restoreIsItem,
                termsIsItem,
                supportIsItem,
                emailConfirmation,
                privacyPolicyIsItem,
                lblLightMsg,
                labelMembershipTitleDesc,
                lblFreeMsg,
                btnMembership,
                btnFreeForMonth,
                txtTxtTrialNotAvailable,
                auth,
                addPayment,
                emptyLayout,
                checkBox,
                layMonthly,
                layYearly,
                layPrice,
                layCheckBox,
                pay,
                titleDesc,
                imageSelected,
                imageView,
                loadingLayout,
                divider,
            )
            return root
        }
        // Only reached when a lookup failed, so id names the first missing view.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Every pause resets the checkbox area, so a payment area that was shown does not remain open
     * when the fragment returns.
     */
    override fun onPause() {
        super.onPause()
        showEmptyState()
    }

    /**
     * Re-reads the stored user on each resume rather than using the user field.
     */
    override fun onResume() {
        super.onResume()
        val gson = Gson()
        val s = PreferencesHolder.prefs?.getString("user_data_consumer", null)
        val user = gson.fromJson(s, User::class.java)
        // TextUtils.isEmpty is true for both null and "", so a missing user, or a user without a
        // membership ID, resets the checkbox area.
        if (TextUtils.isEmpty(user?.userMembershipID)) {
            showEmptyState()
        }
    }

    override fun onViewCreated(view2: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view2, savedInstanceState)

        // Stripe and PaymentConfiguration are both initialised with the same preference value,
        // which defaults to an empty string.
        stripe = Stripe(s(), PreferencesHolder.prefs?.getString("pref_stripe_settings_consumer", "").toString())
        PaymentConfiguration.init(s(), PreferencesHolder.prefs?.getString("pref_stripe_settings_consumer", "").toString())
        mStripeManager.initialize()

        // The binding was built by onCreateView, which always runs before onViewCreated.
        val binding = binding!!
        val textView = binding.labelMembershipTitleDesc
        val textColor = resources.getColor(R.color.bg_oraangeLight)
        val text = textView.text
        val spannableString = SpannableString(text)
        val colorSpan = ForegroundColorSpan(textColor)

        // Characters 19 to 43 of the title description get the colour and bold style. The text
        // must be at least 44 characters long, or setSpan throws an IndexOutOfBoundsException.
        spannableString.setSpan(colorSpan, 19, 44, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val styleSpan = StyleSpan(Typeface.BOLD)
        spannableString.setSpan(styleSpan, 19, 44, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.text = spannableString

        val gson = Gson()
        val s = PreferencesHolder.prefs?.getString("user_data_consumer", null)
        // The stored user is kept in the user field, also reachable as currentUser, for the other
        // classes to use.
        user = gson.fromJson(s, User::class.java)

        membershipList = java.util.ArrayList()
        devHeight = requireActivity().resources.displayMetrics.heightPixels

        // The load starts before the observers are attached. observe still hands an observer the
        // latest value once it is attached, so a result that arrives first is not lost.
        loadUserMembership()

        // Each result is observed with the view's lifecycle, so observation stops when the view is
        // destroyed and is set up again on the next onViewCreated.
        viewModel.purchaseResult.observe(viewLifecycleOwner, purchaseObserver)
        viewModel.authenticationResult.observe(viewLifecycleOwner, authenticationObserver)
        viewModel.membershipRequestResult.observe(viewLifecycleOwner, membershipRequestObserver)
        viewModel.paymentMethods.observe(viewLifecycleOwner, paymentMethodsObserver)
        viewModel.memberships.observe(viewLifecycleOwner, membershipsObserver)
        viewModel.userMembership.observe(viewLifecycleOwner, userMembershipObserver)

        // Six views get click listeners with indexes 0 to 5; showPaymentDetails adds index 6 to
        // the yearly button.
        binding.layMonthly.setOnClickListener(MembershipClickListener(this, 0))
        binding.pay.setOnClickListener(MembershipClickListener(this, 1))
        binding.btnGarlatraPlusMonthly.setOnClickListener(MembershipClickListener(this, 2))
        binding.btnMonthlyMembership.setOnClickListener(MembershipClickListener(this, 3))
        binding.btnPay.setOnClickListener(MembershipClickListener(this, 4))
        binding.btnYearlyMembership.setOnClickListener(MembershipClickListener(this, 5))

        // Assigned here, so activityResultLauncher is null until the view has been created.
        resultLauncher = registerForActivityResult(ScanContract(), ActivityResultHandler(this, 1))
    }

    /**
     * Worked cases: canUseTrial and isProUser true with selectMonthly true gives
     * start_free_trial_description, and with selectMonthly false gives one_month_free. Otherwise,
     * selectMonthly false with no currentMembership gives free_trial, while selectMonthly true, or
     * currentMembership.allowTrial false, gives membership.
     */
    fun updateTrialButtonText(selectMonthly: Boolean) {
        val binding = binding!!
        val trialButton = binding.btnGarlatraPlusMonthly
        if (canUseTrial && isProUser) {
            if (selectMonthly) {
                trialButton.text = s().getString(R.string.start_free_trial_description)
            } else {
                trialButton.text = s().getString(R.string.one_month_free)
            }
        } else {
            if (!selectMonthly) {
                val membership = currentMembership
                // With no currentMembership loaded yet, the free-trial text is shown by default.
                if (membership == null || membership.allowTrial) {
                    trialButton.text = s().getString(R.string.free_trial)
                    return
                }
            }
            trialButton.text = s().getString(R.string.membership)
        }
    }

    /**
     * Sends a membership request whose body carries only the given id, with every other field
     * null. The result goes to the view model's callback index 2.
     */
    fun requestMembershipChange(id: Int) {
        s().showLoading()
        val viewModel = viewModel
        val callback = MembershipResultCallback(viewModel, 2)
        val repository = viewModel.membershipRepository
        val body = MembershipRequestBody(null, null, null, null, null, id)
        // A new CoroutineScope on the IO dispatcher is made for each call, and the repository's
        // job field is overwritten with the new job.
        repository.job = CoroutineLauncher.launch(
            CoroutineScope(CoroutineDispatchers.io), null, null,
            MembershipRequestCall(repository, body, callback, null), 3
        )
    }

    /**
     * Shows loading and asks the payment repository for the payment methods, with the view model's
     * callback index 4.
     */
    fun loadPaymentMethods() {
        s().showLoading()
        val viewModel = viewModel
        val callback = MembershipResultCallback(viewModel, 3)
        viewModel.paymentRepository.fetchPaymentMethods(callback, 1)
    }

    /**
     * Shows the checkBox layout, hides emptyLayout and loads the plan list on an IO coroutine,
     * with callback index 4. The layout changes are the reverse of the membership-ID branch of
     * loadUserMembership.
     */
    fun loadMemberships() {
        binding!!.checkBox.visibility = View.VISIBLE
        binding!!.emptyLayout.visibility = View.GONE

        s().showLoading()
        val viewModel = viewModel
        val callback = MembershipResultCallback(viewModel, 4)
        val repository = viewModel.membershipRepository
        repository.job = CoroutineLauncher.launch(
            CoroutineScope(CoroutineDispatchers.io), null, null,
            FetchConfigLambda(repository, callback, null), 3
        )
    }

    /**
     * Chooses between the two loads from the membership ID of the user stored in preferences, not
     * from the user field.
     */
    fun loadUserMembership() {
        val gson = Gson()
        val s = PreferencesHolder.prefs?.getString("user_data_consumer", null)
        val user = gson.fromJson(s, User::class.java)
        val membershipID = user?.userMembershipID

        // A non-empty ID shows emptyLayout in place of the checkBox layout and fetches the user's
        // membership with callback index 5.
        if (!membershipID.isNullOrEmpty()) {
            binding!!.checkBox.visibility = View.GONE
            binding!!.emptyLayout.visibility = View.VISIBLE
            s().showLoading()
            val viewModel = viewModel
            val callback = MembershipResultCallback(viewModel, 5)
            val repository = viewModel.membershipRepository
            repository.job = CoroutineLauncher.launch(
                CoroutineScope(CoroutineDispatchers.io), null, null,
                UserMembershipCall(repository, callback, null), 3
            )
        } else {
            // A null or empty membership ID falls back to listing the plans.
            loadMemberships()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
