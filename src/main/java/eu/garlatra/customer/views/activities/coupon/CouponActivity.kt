/*
 * Collects a coupon code for a checkout or a membership and sends it to the view model together
 * with the order context passed in intent extras. onCreate builds the binding by hand, copies the
 * extras into fields, shows a banner when a physical-voucher note was passed, and wires the OK
 * button to the request. Results come back through two CouponResultObserver instances, one on
 * couponResult and one on validationResult, which read the screen through the properties below the
 * onCreate method. onDestroy cancels the repository's job.
 */
package eu.garlatra.customer.views.activities.coupon

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import base.BaseViewActivity
import coupon.TipViewModel as CouponViewModel
import coupon.CouponResultObserver
import app.result.Result
import android.widget.Toast
import databinding.BannerBinding
import databinding.CouponScreenBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.ActionToolbar
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import extensions.clearTextAndFocus
import androidx.viewbinding.ViewBindings as ViewBindingUtils

class CouponActivity : BaseViewActivity(11) {

    val viewModel: CouponViewModel by viewModels()
    var binding: CouponScreenBinding? = null
    /**
     * Null when the extra is absent; the click handler then sends an empty list.
     */
    var couponIds: ArrayList<Int>? = null
    /**
     * Bundle.getDouble gives 0.0 when the key is missing.
     */
    private var subtotal: Double = 0.0
    /**
     * Stays null unless the extra key exists, so an absent flag is passed to getCouponPromo as
     * null rather than false.
     */
    var isLongSlot: Boolean? = null
    private var deliveryId: Int? = null
    private var tipPercent: Int = 0
    private var tipIsCustom: Boolean = false
    private var physicalVoucherNote: String? = null
    var userAddressId: Int = 0
    /**
     * The -1 survives only when there are no extras at all. If extras exist without tag_store_id,
     * getInt overwrites it with 0, and cityId behaves the same way.
     */
    var storeId: Int = -1
    private var cityId: Int = -1
    private var storeName: String? = ""
    private var cityName: String? = ""
    private var isFromMembership: Boolean = false
    var membershipId: Int? = null
    var deliveryDate: String? = null

    private val couponsObserver = androidx.lifecycle.Observer<Result<Exception>> {
        when (it) {
            is Result.Finish -> onBackPressed()
            is Result.Error -> {
                toast(it.error)
            }
        }
    }

    private val validationObserver = Observer<Result<Exception>> {
        when (it) {
            is Result.Finish -> onBackPressed()
            is Result.Error -> toast(it.error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558440, null, false)
        // Id reported when a required view is missing from the layout
        var missingId = 2131361985
        val okButton = ViewBindingUtils.findChildViewById(view, 2131361985) as Button?
        if (okButton != null) {
            missingId = 2131362587
            val bannerView = ViewBindingUtils.findChildViewById<View>(view, 2131362587)
            if (bannerView != null) {
                // The banner's text view is checked right away and reported through the banner's
                // own resources, separately from missingId.
                val messageText = ViewBindingUtils.findChildViewById(bannerView, 2131363066) as TextView?
                if (messageText == null) {
                    val resourceName = bannerView.resources.getResourceName(2131363066)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                val bannerBinding = BannerBinding(bannerView as RelativeLayout, messageText, 0)
                missingId = 2131363082
                val couponInput = ViewBindingUtils.findChildViewById(view, 2131363082) as CustomTextInputEditText?
                if (couponInput != null) {
                    missingId = 2131364382
                    val actionToolbar = ViewBindingUtils.findChildViewById(view, 2131364382) as ActionToolbar?
                    if (actionToolbar != null) {
                        // Built only when the button, banner, input and toolbar all exist.
                        binding = CouponScreenBinding(
                            view as LinearLayout,
                            okButton,
                            bannerBinding,
                            couponInput,
                            actionToolbar,
                            1
                        )
                        setContentView(binding!!.root)

                        binding?.apply {
                            (toolbar as ActionToolbar).hideBasket()

                            (couponEditText as CustomTextInputEditText).input?.clearTextAndFocus()

                            // When the intent has no extras, every field keeps its declared
                            // default.
                            intent?.extras?.run {
                                couponIds = getIntegerArrayList("tag_coupon_ids")
                                subtotal = getDouble("tag_subtotal")
                                if (containsKey("tag_is_long_slot"))
                                    isLongSlot = getBoolean("tag_is_long_slot")
                                deliveryId = getInt("tag_delivery_id")
                                // These values are read through the intent's getters rather than
                                // the bundle, with the defaults given here: 0 for the tip and the
                                // address, and false for the custom flag.
                                tipPercent = intent.getIntExtra("tag_tip_percent", 0)
                                tipIsCustom = intent.getBooleanExtra("tag_tip_is_custom", false)
                                physicalVoucherNote = intent.getStringExtra("tag_physical_voucher_note")
                                userAddressId = intent.getIntExtra("tag_user_address_id", 0)
                                storeId = getInt("tag_store_id")
                                storeName = getString("tag_store_name")
                                cityName = getString("tag_city_name")
                                cityId = getInt("tag_city_id")
                                isFromMembership = getBoolean("tag_is_from_membership", false)
                                // Becomes 0 when extras exist without the key; it stays null only
                                // when there are no extras.
                                membershipId = getInt("tag_membership_id", 0)
                                deliveryDate = getString("tag_delivery_date")
                            }

                            // The banner is made visible only when a note was passed; otherwise it
                            // keeps its visibility from the layout.
                            physicalVoucherNote?.let { note ->
                                val banner = physicalVoucherBanner as BannerBinding
                                banner.container.visibility = View.VISIBLE
                                banner.message.text = note
                            }
                        }

                        binding?.apply {
                            (toolbar as ActionToolbar).apply {
                                setOnBackPressListener {
                                    onBackPressed()
                                }
                            }
                            (okBtn as Button).setOnClickListener {
                                val coupon = (couponEditText as CustomTextInputEditText).getInputText()

                                val orderItemsArray: ArrayList<Int> = arrayListOf()
                                // A blank code sends nothing, so tapping OK with only spaces does
                                // nothing.
                                if (coupon.isNotBlank()) {
                                    // The ids are copied into a fresh list; when couponIds is null
                                    // the request carries an empty list.
                                    couponIds?.let { orderItemsArray.addAll(it) }
                                    viewModel.getCouponPromo(coupon, orderItemsArray, subtotal, isLongSlot, deliveryDate, deliveryId, tipPercent, tipIsCustom, userAddressId)
                                }
                            }
                        }

                        // One observer class serves both streams, told apart by the second
                        // argument.
                        viewModel.couponResult.observe(this, CouponResultObserver(this, 0))
                        viewModel.validationResult.observe(this, CouponResultObserver(this, 1))
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // What CouponResultObserver reads of the screen.
    val couponCode: String get() = (binding?.couponEditText as CustomTextInputEditText?)?.getInputText() ?: ""
    val orderId: Int? get() = membershipId
    /**
     * Marks the request as coming from a membership or from checkout, based on the extra read in
     * onCreate.
     */
    val couponSource: String get() = if (isFromMembership) "Membership" else "Checkout"


    fun showError(message: String?, code: Int?, details: String?) {
        // The arguments are reordered for handleError, which takes the code first and then the
        // message.
        handleError(code, message, details)
    }

    private fun toast(error: Exception?) {
        Toast.makeText(this, error?.message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the repository's job when it exists; when job is null, nothing happens.
        viewModel.repository.job?.cancel()
    }
}
