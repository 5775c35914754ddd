/*
 * Handles the footer taps of a CouponAdapter, with the action picked by the integer mode. Modes 0
 * and 1 start AccountPaymentActivity or CouponActivity through the activityResultLauncher of the
 * sheet held by the adapter's onItemSelected. When onItemSelected or the launcher is null, the tap
 * does nothing. Any other mode marks the adapter as having a selection, refreshes all rows, and
 * resizes the coupons list to a fraction of the screen height.
 */
package app.ui.adapters

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import eu.garlatra.customer.R
import eu.garlatra.customer.views.activities.coupon.CouponActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity

class PaymentFooterClickListener(
    private val adapter: CouponAdapter,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val membershipHolder = adapter.onItemSelected
                if (membershipHolder != null) {
                    val fragment = membershipHolder.sheet
                    val ctx = fragment.s()
                    val intent = Intent(ctx, AccountPaymentActivity::class.java)
                    intent.putExtra("tag_opened_from", 1020)
                    val launcher = fragment.activityResultLauncher
                    if (launcher != null) {
                        launcher.launch(intent, null)
                    }
                }
            }
            1 -> {
                val membershipHolder = adapter.onItemSelected
                if (membershipHolder != null) {
                    val fragment = membershipHolder.sheet
                    val ctx = fragment.s()
                    val intent = Intent(ctx, CouponActivity::class.java)
                    intent.putExtra("tag_is_from_membership", true)
                    // With no selected membership, plan?.id is null and the extra is stored as
                    // null.
                    val plan = fragment.selectedMembership
                    intent.putExtra(
                        "tag_membership_id",
                        plan?.id
                    )
                    val launcher = fragment.activityResultLauncher
                    if (launcher != null) {
                        launcher.launch(intent, null)
                    }
                }
            }
            else -> {
                adapter.hasSelection = true
                // methods must be non-null here; otherwise the !! throws before any row is
                // refreshed.
                val list = adapter.methods!!
                val size = list.size
                // One extra slot is added to the item count, so all coupons plus one more row are
                // shown (getItemCount counts them so once expanded). For example, 5 items give 6.
                val itemCount = 1 + size
                adapter.notifyDataSetChanged()
                val membershipHolder = adapter.onItemSelected
                if (membershipHolder != null) {
                    val recycler = membershipHolder.view
                    val sf = recycler.findViewById<View>(
                        R.id.rv_coupons
                    )
                    // The cast throws if the sheet's view has no rv_coupons.
                    val mc = sf as RecyclerView
                    // The height is screenHeight / 2.1 rounded to the nearest pixel: 2100 gives
                    // 1000, and 1920 gives 914.29, which rounds to 914. Reassigning layoutParams
                    // afterwards is what makes the list request a new layout with that height.
                    val lp = mc.layoutParams
                    val fragment = membershipHolder.sheet
                    val i = fragment.screenHeight
                    val quotient = i / 2.1
                    val height = quotient.roundToInt()
                    lp.height = height
                    val mc2 = recycler.findViewById<RecyclerView>(
                        R.id.rv_coupons
                    )
                    mc2.layoutParams = lp
                }
            }
        }
    }
}
