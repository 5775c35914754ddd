/*
 * Lists payment methods as checkbox rows, followed by one footer row with add-card, add-coupon and
 * show-more buttons. getItemCount decides between a collapsed list and a full list, and stores the
 * row count in itemCount. getItemViewType uses that stored count to treat the last position as the
 * footer, so it depends on getItemCount having run first, as RecyclerView does. Row taps go to
 * AdapterClickListener, and footer buttons go to PaymentFooterClickListener with codes 0, 1 and 2.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.membership.PaymentMethodListener
import app.adapters.AdapterClickListener
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.Coupon

class CouponAdapter(
    val methods: ArrayList<GarlatraPaymentMethod>?,
    var coupon: Coupon?,
    mActivity: BaseActivity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Matched by id against each bound row to pick the checked or unchecked box.
     */
    var paymentMethod: GarlatraPaymentMethod? = null
    /** The same, under the name the membership observer sets. */
    var selectedPaymentMethod: GarlatraPaymentMethod?
        get() = paymentMethod
        set(value) { paymentMethod = value }
    var onItemSelected: PaymentMethodListener? = null
    var hasSelection: Boolean = false
    private val context: Context = mActivity
    private val viewTypeItem = 1
    private val viewTypeFooter = 2
    /**
     * Evaluated at construction, so methods must already be non-null here or the !! throws.
     */
    private var itemCount: Int = methods!!.size

    override fun getItemCount(): Int {
        // While collapsed, only two methods are shown followed by the footer
        return if (hasSelection.not() && methods!!.size > 2) {
            // Example: five methods and no selection give 3 rows, with methods at positions 0 and
            // 1 and the footer at 2.
            itemCount = 3
            itemCount

        } else {
            // Example: four methods with a selection give 5 rows, with the footer at position 4.
            itemCount = methods!!.size + 1
            itemCount
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Reads the count stored by the latest getItemCount call, not the list size.
        return if (position == itemCount - 1) viewTypeFooter else viewTypeItem
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val viewType = holder.itemViewType
        val data = methods
        if (viewType == viewTypeItem) {
            val vh = holder as CardViewHolder
            var card = data!![index]
            vh.title.text = card!!.last4Digits
            // paymentMethod must be set before any method row binds, or this throws.
            if (card!!.id == paymentMethod!!.id) {
                vh.icon!!.setImageResource(R.drawable.ic_check_box_new)
            } else {
                vh.icon!!.setImageResource(R.drawable.ic_uncheck_box_new)
            }

            // Passes the row index and action code 7, so the click can be mapped back to this
            // method.
            vh.root.setOnClickListener(AdapterClickListener(this, index, 7))

            // Type 3 shows only the secondary indicator; any other type, including null, shows
            // only the primary one.
            if (card!!.type != null && card!!.type!! == 3) {
                vh.primaryIndicator.visibility = View.GONE
                vh.secondaryIndicator.visibility = View.VISIBLE
            } else {
                vh.primaryIndicator.visibility = View.VISIBLE
                vh.secondaryIndicator.visibility = View.GONE
            }

        } else if (viewType == viewTypeFooter) {
            val vh = holder as CouponViewHolder
            // Codes passed to the footer listener: 0 for add card, 1 for add coupon, 2 for show
            // more.
            val listener0 = PaymentFooterClickListener(this, 0)
            vh.addCardButton.setOnClickListener(listener0)
            val listener1 = PaymentFooterClickListener(this, 1)
            vh.addCouponButton.setOnClickListener(listener1)
            if (coupon != null) {
                vh.couponText.text = "${coupon!!.label} Voucher applied"
            } else {
                vh.couponText.text = context.getString(R.string.no_coupon_applied)
            }

            var showExpandButton = false
            // Same condition as the collapse in getItemCount, so the show-more button is visible
            // exactly when methods are hidden.
            if (!hasSelection && data!!.size > 2) {
                showExpandButton = true
            }

            if (showExpandButton) {
                vh.showMoreButton.visibility = View.VISIBLE
            } else {
                vh.showMoreButton.visibility = View.GONE
            }

            val listener2 = PaymentFooterClickListener(this,2)
            vh.showMoreButton.setOnClickListener(listener2)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        if (viewType == viewTypeItem) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_method_add_coupon, parent, false)
            return CardViewHolder(view)
        } else if (viewType == viewTypeFooter) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.footer_payment_method_add_coupon, parent, false)
            return CouponViewHolder(view)
        }
        // Any view type other than item or footer falls back to a method row.
        val inflater = LayoutInflater.from(parent.context)
        val view0 = inflater.inflate(R.layout.item_payment_method_add_coupon, parent, false)
        return CardViewHolder(view0)
    }
}
