// Unused app listener, kept verbatim out of the build (src/build/excluded.txt): the live order's product stepper
// listener in another version of OrderProductAdapter; it is constructed nowhere (the adapter steps its rows with its
// own ProductClickListener) and reads members that exist nowhere (updateQuantity, changeQuantity, pending*, trackOrderCallback).
package app.ui.adapters

import android.view.View
import app.trackorder.StateForwarder
import eu.garlatra.customer.domain.models.Product

/**
 * Step listener for a product row. Mode 0 raises the quantity, mode 1 lowers it, and any other
 * mode opens the stepper on that row.
 */
class QuantityClickListener(
    val holder: RecommendationViewHolder,
    val adapter: OrderProductAdapter,
    val product: Product,
    val position: Int,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // The current count is parsed from quantityText, so "4" asks the adapter for 5.
                // Text that is not an integer throws NumberFormatException.
                adapter.updateQuantity(
                    product, holder, holder.quantityText.text.toString()
                        .toInt() + 1
                )
            }
            1 -> {
                val p = product
                val quantity = holder.quantityText.text.toString().toInt()
                val q = quantity - 1
                val progress = holder.progressBar
                // The progress bar is shown and both buttons are disabled before either branch
                // below runs, so further taps on this row are blocked meanwhile.
                progress.visibility = View.VISIBLE
                val dec = holder.decrement
                dec.isEnabled = false
                val inc = holder.increment
                inc.isEnabled = false
                // "1" gives 0, which deletes the product from the order, while "3" gives 2, which
                // goes through changeQuantity. A negative result does nothing further.
                if (q == 0) {
                    p.quantity = 0
                    // The product and the row's progress bar and buttons are stored on the
                    // adapter, and the index, tag and track index are cleared, before
                    // deleteProduct is sent.
                    adapter.pendingProduct = p
                    adapter.pendingIndex = null
                    adapter.pendingTag = null
                    adapter.pendingProgressBar = progress
                    adapter.pendingDecrement = dec
                    adapter.pendingIncrement = inc
                    adapter.pendingTrackIndex = null

                    val cb = adapter.trackOrderCallback
                    if (cb != null) {
                        val activity = cb.activity
                        val vm = activity.viewModel
                        val orderId = activity.order?.orderID
                        val productId = p.id
                        val branchId = activity.order?.branchId
                        val log0 = StateForwarder(vm, 3)
                        // The order and branch ids come from the activity's order, and both are
                        // null when it has no order.
                        vm.orderUseCase.deleteProduct(orderId, branchId, productId, log0)
                    }
                } else if (q > 0) {
                    val dec = holder.decrement
                    val inc = holder.increment
                    adapter.changeQuantity(
                        p,
                        q,
                        false,
                        holder.quantityText,
                        holder.progressBar,
                        dec,
                        inc
                    )
                }
            }
            else -> {
                // Only a row still showing "1" is sent to updateQuantity with 1. The add label is
                // then swapped for the stepper, and selectedPosition plus notifyDataSetChanged
                // make every row rebind against the new selection.
                if (holder.quantityText.text.toString() == "1") {
                    adapter.updateQuantity(product, holder, 1)
                }
                holder.addLabel.visibility = View.GONE
                holder.stepperContainer.visibility = View.VISIBLE
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
            }
        }
    }
}
