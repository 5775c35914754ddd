/*
 * Draws a three-segment progress bar toward a 150-unit goal, with a footer that says how much more
 * weight earns which saving. The layout is inflated into this LinearLayout when it is built.
 * setWeight then sizes the segments by layout weight and rewrites the footer. A tap on the info
 * icon and a call to resetIcon both collapse leftLayout and restore the gray icon. A tap anywhere
 * else on the root goes to the listener last given to setOnMinusClick or setOnBackClick.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.databinding.View10off50TrackerBinding
import eu.garlatra.customer.R
import java.util.Locale

class Custom10off50Tracker(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {
    /**
     * Inflated with attach-to-parent set to true, so the tracker's child views sit directly under
     * this layout, and every other member reaches them through this field.
     */
    @JvmField
    val binding: View10off50TrackerBinding? = View10off50TrackerBinding.inflate(LayoutInflater.from(context), this, true)
    init {
        // Until setWeight runs, the footer shows the first tier: 50 more units to save 10.
        binding?.footer?.text = String.format(
            Locale.US,
            context.getString(R.string.place_a_new_order_one_of_these_amounts_to_save),
            "50",
            "10"
        )

        // This does the same work as resetIcon, but it is triggered by the icon itself.
        binding?.first?.setOnClickListener {
            binding?.leftLayout?.visibility=View.GONE
            binding?.first?.setImageResource(R.drawable.ic_info_gray)
        }
    }

    // A tap on the tracker outside its info icon goes to the caller (the cart's "is all correct" note).
    fun setOnMinusClick(listener: OnClickListener?) {
        binding?.root?.setOnClickListener(listener)
    }

    // The same tap, as the cart products grid (app.cart2.CartFragment) sets it.
    fun setOnBackClick(listener: OnClickListener?) = setOnMinusClick(listener)

    /**
     * Lets callers restore the collapsed state without needing a click.
     */
    fun resetIcon() {
        binding?.leftLayout?.visibility=View.GONE
        binding?.first?.setImageResource(R.drawable.ic_info_gray)
    }

    // Every 50 units of weight fill one bar segment and raise the offered saving.
    fun setWeight(weight: Float) {
        // Stays at the first-tier saving unless a later branch raises it.
        var discount = "10"
        var value: Float
        // The branches are tested in order, so a weight above 100 but below 150 reaches the final
        // else. Each segment holds up to 50 of layout weight.
        if (weight <= 50f) {
            // Example: a weight of 30 leaves a value of 20 and gives the second segment a weight
            // of 30, so the footer reads 20.00 to save 10.
            value = 50 - weight
            binding?.second?.visibility=View.VISIBLE
            binding?.third?.visibility=View.GONE
            binding?.fourth?.visibility=View.GONE
            // The params object is changed in place and then assigned back, so the view takes the
            // new weight on its next layout.
            var layoutParams: LinearLayout.LayoutParams = binding?.second?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = weight
            binding?.second?.layoutParams = layoutParams
        } else if (weight > 50f && weight <= 100f) {
            value = 100 - weight
            binding?.second?.visibility=View.VISIBLE
            binding?.third?.visibility=View.VISIBLE
            binding?.fourth?.visibility=View.GONE
            var layoutParams: LinearLayout.LayoutParams = binding?.second?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 50f
            binding?.second?.layoutParams = layoutParams
            layoutParams  = binding?.third?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = weight - 50f
            binding?.third?.layoutParams  = layoutParams
            discount = "20"
        } else if (weight >= 150f) {
            binding?.second?.visibility=View.VISIBLE
            binding?.third?.visibility=View.VISIBLE
            binding?.fourth?.visibility=View.VISIBLE
            var layoutParams: LinearLayout.LayoutParams = binding?.second?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 50f
            binding?.second?.layoutParams = layoutParams
            layoutParams  = binding?.third?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 50f
            binding?.third?.layoutParams  = layoutParams
            layoutParams  = binding?.fourth?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 50f
            binding?.fourth?.layoutParams  = layoutParams
            value = 0f
        } else {
            // Example: a weight of 120 fills the second and third segments at 50 each and the
            // fourth at 20. It leaves a value of 30.00 and a discount of 30.
            value = 150 - weight
            binding?.second?.visibility=View.VISIBLE
            binding?.third?.visibility=View.VISIBLE
            binding?.fourth?.visibility=View.VISIBLE
            var layoutParams: LinearLayout.LayoutParams = binding?.second?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 50f
            binding?.second?.layoutParams = layoutParams
            layoutParams  = binding?.third?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 50f
            binding?.third?.layoutParams  = layoutParams
            layoutParams  = binding?.fourth?.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = weight - 100f
            binding?.fourth?.layoutParams  = layoutParams
            discount = "30"
        }

        // At the goal, the thank-you text replaces the amount message. Below it, the remaining
        // amount is shown with two decimals next to the tier's saving.
        if (weight >= 150)
            binding?.footer?.text = context.getString(R.string.thank_you_for_reaching_your_weekly_goal)
        else
            binding?.footer?.text = String.format(
                Locale.US,
                context.getString(R.string.place_a_new_order_one_of_these_amounts_to_save),
                String.format("%.2f", value),
                discount
            )
    }

    companion object {
        const val zeroValue = 0

    }
}
