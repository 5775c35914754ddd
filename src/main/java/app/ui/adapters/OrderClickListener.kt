/*
 * Handles taps on an order in MultiTypeAdapter, using the adapter's options as a
 * ProductLoaderHolder to reach the hosting fragment. Action 0 opens either the invoice screen or
 * the live tracking screen, passing the order id under "tag_order_id". Any other action shows the
 * activity's loading state and asks the fragment's view model to fetch that order's info. Every
 * branch returns silently when the adapter has no options.
 */
package app.ui.adapters

import android.content.Intent
import android.view.View
import eu.garlatra.customer.domain.models.MyOrder
import eu.garlatra.customer.views.activities.orderData.InvoiceActivity
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity
import app.analytics2.AnalyticsTracker
import app.types.OrderStatusType

class OrderClickListener(
    private val host: MultiTypeAdapter,
    private val order: MyOrder?,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val presenter = host.options as ProductLoaderHolder? ?: return
                // Cancelled orders open nothing.
                if ("Cancelled" == order?.status) return
                // A null showReceipt counts as allowed. Example: type not IN_PROGRESS and
                // showReceipt null opens the invoice; type IN_PROGRESS always opens tracking.
                if (order?.type != OrderStatusType.IN_PROGRESS &&
                    order?.showReceipt != false
                ) {
                    val fragment = presenter.fragment
                    val intent = Intent(fragment.baseActivity, InvoiceActivity::class.java)
                    intent.putExtra("tag_order_id", order?.orderID)
                    fragment.baseActivity.startActivity(intent)
                } else {

                    val fragment = presenter.fragment
                    val intent = Intent(fragment.baseActivity, TrackOrderActivity::class.java)
                    intent.putExtra("tag_order_id", order!!.orderID)
                    fragment.baseActivity.startActivity(intent)

                    // Only the tracking branch logs an analytics event.
                    AnalyticsTracker.trackViewLiveOrder("My Orders")
                }
            }
            else -> {
                val presenter = host.options as ProductLoaderHolder? ?: return

                val fragment = presenter.fragment
                fragment.baseActivity.showLoading()
                fragment.viewModel.fetchOrderInfo(order?.orderID!!)
            }
        }
    }
}
