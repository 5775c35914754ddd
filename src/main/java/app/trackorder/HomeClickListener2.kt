package app.trackorder

import app.coroutines.CreateOrderFlow
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody
import eu.garlatra.customer.views.activities.trackOrder.TrackOrderActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import launcher.CoroutineLauncher

/**
 * Puts a product with its new quantity in the live order; the answer reaches productListState
 * (kind 3), which the screen's quantity observer handles.
 */
class HomeClickListener2(val activity: TrackOrderActivity) : OrderTrackingPresenter {
    override fun addProductToOrder(product: Product, quantity: Int, updateQuantity: Boolean) {
        val order = activity.order ?: return
        val viewModel = activity.viewModel
        val body = LiveOrderRequestBody(product.id, order.orderID, quantity, order.branchId, updateQuantity)
        viewModel.liveOrderUseCase.job = CoroutineLauncher.launch(
            CoroutineScope(Dispatchers.IO), null, null,
            CreateOrderFlow(viewModel.liveOrderUseCase, body, StateForwarder(viewModel, 3)), 3)
    }
}
