package ui.cart

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CreateOrderFlow
import app.coroutines.IndexedLoader
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import launcher.CoroutineLauncher
import livedata.MutableState
import app.coroutines.ApiDispatcher as LiveOrdersUseCase
import app.coroutines.CustomerApiClient as OrderUseCase

/**
 * Holds the result streams of the existing-order cart screen.
 */
class CartViewModel(
    val repository: OrderUseCase,
    val liveOrdersUseCase: LiveOrdersUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Each request type has its own stream so one screen action's result never overwrites
     * another's.
     */
    val basketResult: MutableState<ApiResult<*>> = MutableState()
    val addItemResult: MutableState<ApiResult<*>> = MutableState()
    val removeItemResult: MutableState<ApiResult<*>> = MutableState()
    val updateCountResult: MutableState<ApiResult<*>> = MutableState()

    /** Loads the order's cart (CartObserver 0 shows it). */
    fun getBasket(orderId: Int) {
        repository.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), block = {
            IndexedLoader(repository, orderId, StateForwarder(this@CartViewModel, 0)).load(this)
        })
    }

    /**
     * Sets a product's quantity in the live order; the answer updates its row (CartObserver 2 for a
     * basket product, 3 for an extra item).
     */
    fun updateQuantity(orderId: Int, branchId: Int, productId: Int, quantity: Int, extra: Boolean) {
        val body = LiveOrderRequestBody(productId, orderId, quantity, branchId, true)
        liveOrdersUseCase.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), block =
            CreateOrderFlow(liveOrdersUseCase, body, StateForwarder(this, if (extra) 2 else 1)))
    }
}
