/*
 * Looks up every view of the checkout layout once, when the binding is built, and keeps each as a
 * field. The tip row and the price rows are grouped in two nested holders that search the same
 * root. Only inflate builds an instance, so each lookup runs against a freshly inflated tree. The
 * short getters after the fields hand back the very same view objects under other names, so they
 * cost no further lookup.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomCheckoutComponent
import eu.garlatra.customer.views.customviews.CustomStorePrice
import eu.garlatra.customer.views.customviews.ToolbarBack

/**
 * Views of the checkout screen (R.layout.activity_checkout), with its price rows and tips row.
 */
class ActivityCheckoutBinding private constructor(val root: View) {
    /**
     * Each field has a non-null Kotlin type over findViewById's platform type, so a view missing
     * from the layout throws a NullPointerException while the binding is being built, not later on
     * first use. The lookups run in declaration order.
     */
    val toolbar: ToolbarBack = root.findViewById(R.id.checkout_toolbar)
    val addressComponent: CustomCheckoutComponent = root.findViewById(R.id.checkout_address)
    val phoneComponent: CustomCheckoutComponent = root.findViewById(R.id.checkout_phone)
    val emailComponent: CustomCheckoutComponent = root.findViewById(R.id.checkout_email)
    val datesContainer: View = root.findViewById(R.id.checkout_dates_container)
    val noDatesView: View = root.findViewById(R.id.checkout_no_dates)
    val datesRecycler: RecyclerView = root.findViewById(R.id.checkout_dates_recycler)
    val slotComponent: CustomCheckoutComponent = root.findViewById(R.id.checkout_slot)
    val substitutionComponent: CustomCheckoutComponent = root.findViewById(R.id.checkout_substitution)
    val deliveryPreferenceComponent: CustomCheckoutComponent = root.findViewById(R.id.checkout_delivery_preference)
    val deliveryInstructionComponent: CustomCheckoutComponent = root.findViewById(R.id.checkout_delivery_instruction)
    val specialRequestComponent: CustomCheckoutComponent = root.findViewById(R.id.checkout_special_request)
    /**
     * Tips and Prices take the whole root rather than a sub-container, so their ids must be
     * distinct across the entire layout: findViewById returns the first match it finds in the
     * tree.
     */
    val tipsLayout = Tips(root)
    val couponComponent: CustomCheckoutComponent = root.findViewById(R.id.checkout_coupon)
    val discountsContainer: LinearLayout = root.findViewById(R.id.checkout_discounts)
    val paymentComponent: CustomCheckoutComponent = root.findViewById(R.id.checkout_payment)
    val googlePayButton: View = root.findViewById(R.id.checkout_google_pay)
    val membershipBanner: TextView = root.findViewById(R.id.checkout_membership_banner)
    val pricesLayout = Prices(root)
    val includeBagCheckbox: CustomCheckbox = root.findViewById(R.id.checkout_include_bag)
    val marketingCheckbox: CustomCheckbox = root.findViewById(R.id.checkout_marketing)
    val termsCheckbox: CustomCheckbox = root.findViewById(R.id.checkout_terms)
    val helpButton: View = root.findViewById(R.id.checkout_help)
    val placeOrderButton: Button = root.findViewById(R.id.checkout_place_order)
    val progressBar: ProgressBar = root.findViewById(R.id.checkout_progress)

    // The names the checkout's result handler and preference picker read these under.
    val checkoutAddress get() = addressComponent
    val phoneNumber get() = phoneComponent
    val myEmail2 get() = emailComponent
    val tipLayout get() = tipsLayout
    val deliveryInstructionEt get() = deliveryInstructionComponent
    val specialRequestsBt get() = specialRequestComponent
    val deliveryPreferenceView get() = deliveryPreferenceComponent
    val substitutionPreferenceView get() = substitutionComponent

    /**
     * Holds the tip list and the custom-tip text; it keeps no reference to root after
     * construction.
     */
    class Tips(root: View) {
        val tipsRecycler: RecyclerView = root.findViewById(R.id.checkout_tips_recycler)
        val customTipView: TextView = root.findViewById(R.id.checkout_custom_tip)
    }

    /**
     * One CustomStorePrice for each row of the price summary, from subtotal down to total; each is
     * looked up once, like the outer fields.
     */
    class Prices(root: View) {
        val subtotalPrice: CustomStorePrice = root.findViewById(R.id.checkout_price_subtotal)
        val deliveryPrice: CustomStorePrice = root.findViewById(R.id.checkout_price_delivery)
        val processingPrice: CustomStorePrice = root.findViewById(R.id.checkout_price_processing)
        val supplementPrice: CustomStorePrice = root.findViewById(R.id.checkout_price_supplement)
        val tipPrice: CustomStorePrice = root.findViewById(R.id.checkout_price_tip)
        val outstandingPaymentPrice: CustomStorePrice = root.findViewById(R.id.checkout_price_outstanding)
        val totalPrice: CustomStorePrice = root.findViewById(R.id.checkout_price_total)
    }

    companion object {
        /**
         * Inflates with no parent and without attaching, so the root's layout parameters from the
         * XML are not resolved here and the caller must place the root itself.
         */
        fun inflate(inflater: LayoutInflater): ActivityCheckoutBinding =
            ActivityCheckoutBinding(inflater.inflate(R.layout.activity_checkout, null, false))
    }
}
