/*
 * Builds one checkout discount row by inflating a layout, gathering its child views into a binding
 * and adding the row to itself. Callers fill the row with setName, setPrice and setImage, and
 * switch its look with showSelected or showUnselected. setImage picks one of three presentations
 * from the voucher type: a spend/value badge, a euro amount, or the logo. Every method reaches the
 * views through the nullable binding, so each call does nothing while the binding is null.
 */
package app.checkout.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.databinding.AccountFormBinding
import app.databinding.ToolbarSwitchBinding
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.CheckoutDiscount

class CheckoutDiscountView(context: Context) : RelativeLayout(context) {

    /**
     * Set once in init. The methods below cast its fields back to concrete view types, so each
     * view must sit in the slot those fields read.
     */
    var binding: AccountFormBinding? = null

    init {
        // The row's layout (view_checkout_discount) with the voucher badge bound as its nested binding
        val row = LayoutInflater.from(context).inflate(R.layout.view_checkout_discount, this, false) as RelativeLayout
        // Wraps the badge container and its spend and value text views. The slots passed as null
        // have no view in this row.
        val badge = ToolbarSwitchBinding(row.findViewById<RelativeLayout>(R.id.discount_badge), null as View?,
            row.findViewById<TextView>(R.id.discount_badge_spend), null, row.findViewById<TextView>(R.id.discount_badge_value), 7)
        binding = AccountFormBinding(row, row.findViewById<CheckBox>(R.id.discount_check), row.findViewById<ImageView>(R.id.discount_logo),
            badge, row.findViewById<TextView>(R.id.discount_name), row.findViewById<TextView>(R.id.discount_price),
            row.findViewById<TextView>(R.id.discount_value), null, row.findViewById<LinearLayout>(R.id.discount_container),
            row.findViewById<RelativeLayout>(R.id.discount_card), row.findViewById<LinearLayout>(R.id.discount_value_layout))
        // The row was inflated with attachToRoot false, so it only joins this layout at this
        // point.
        addView(row)
    }

    fun setName(name: String?) {
        binding?.nameText?.text = name
    }

    fun setImage(voucher: CheckoutDiscount) {
        // Type 1 or 3 shows the badge and type 5 shows the euro amount. Any other type, including
        // a null one, shows the logo and hides both value views.
        when (voucher.voucherType?.toInt()) {
            1, 3 -> showVoucher(voucher)
            // A voucherValue of 12.9 is truncated by toInt, so the text reads €12.
            5 -> binding?.apply {
                valueLayout.visibility = View.VISIBLE
                (extra as ToolbarSwitchBinding).relativeRoot().visibility = View.GONE
                (logoImage as ImageView).visibility = View.GONE
                (valueText as TextView).text = "\u20ac${voucher.voucherValue?.toInt()}"
            }
            else -> binding?.apply {
                (logoImage as ImageView).visibility = View.VISIBLE
                valueLayout.visibility = View.GONE
                (extra as ToolbarSwitchBinding).relativeRoot().visibility = View.GONE
            }
        }
    }

    fun setPrice(price: String?) {
        binding?.priceText?.text = price
    }

    /**
     * The nullable cast means a missing checkbox view simply skips attaching the listener.
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding?.run {
            (view as CheckBox?)?.setOnCheckedChangeListener(listener)
        }
    }

    /**
     * Selected state: the container gets the active border, the card gets a white background, and
     * the price appears.
     */
    fun showSelected() {
        binding?.run {
            (container as LinearLayout).setBackgroundResource(R.drawable.checkout_voucher_card_border_active)
            (cardLayout as RelativeLayout).setBackgroundResource(R.drawable.logo_white_background)
            priceText.visibility = View.VISIBLE
            (view as CheckBox).visibility = View.VISIBLE
        }
    }

    /**
     * The unselected state clears the container background, moves the active border onto the card,
     * and removes the price with GONE. The checkbox stays visible in both states.
     */
    fun showUnselected() {
        binding?.run {
            (container as LinearLayout).background = null
            (cardLayout as RelativeLayout).setBackgroundResource(R.drawable.checkout_voucher_card_border_active)
            priceText.visibility = View.GONE
            (view as CheckBox).visibility = View.VISIBLE
        }
    }

    /**
     * Also reached from setImage for voucher types 1 and 3. It hides the value layout and the logo
     * so only the badge shows.
     */
    fun showVoucher(voucher: CheckoutDiscount) {
        binding?.run {
            (extra as ToolbarSwitchBinding).relativeRoot().visibility = View.VISIBLE
            valueLayout.visibility = View.GONE
            (logoImage as ImageView).visibility = View.GONE
            ((extra as ToolbarSwitchBinding).fourth as TextView).text = voucher.voucherValue?.toInt().toString()
            ((extra as ToolbarSwitchBinding).second as TextView).text = voucher.voucherSpend.toString()
        }
    }
}
