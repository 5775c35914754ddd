/*
 * Handles clicks on the re-add order screen: action id 0 closes the activity, while any other id
 * shows loading and asks the order client to re-add the current order.
 */
package app.reorder.ui

import android.view.View
import android.widget.Button
import eu.garlatra.customer.views.activities.reAddOrder.ReAddOrderActivity

internal class ReAddOrderClickListener(
    private val activity: ReAddOrderActivity,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                activity.finish()
            }
            else -> {
                activity.showLoading()
                val b = activity.binding
                (b?.second as Button?)?.isEnabled = false
                val viewModel = activity.viewModel!!
                // The result is delivered to the view model's actionResult
                viewModel.orderUseCase.reAddOrder(OrderStateUpdater(viewModel, 1), activity.orderId)
            }
        }
    }
}
