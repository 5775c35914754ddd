/*
 * Holds four LiveEvent streams that TrackOrderStateObserver instances watch, and starts coroutines
 * on the IO dispatcher whose results StateForwarder routes into those streams. fetchOrderById
 * passes the order id and a forwarder for selectionState to FetchByIdLambda through
 * CoroutineLauncher. getOrderTracking requests popular products for the order and posts the result
 * to liveOrderState on the main thread. Each method stores its new job on its use case, replacing
 * the reference to any earlier job. No method here posts to productListState or
 * productUpdateState.
 */
package app.trackorder

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.ApiDispatcher
import app.coroutines.ViewFilterCombo
import app.coroutines.CustomerApiClient
import app.coroutines.FetchByIdLambda
import app.remote.ProductApiRepository
import eu.garlatra.customer.domain.requestBody.ProductRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launcher.CoroutineLauncher
import livedata.LiveEvent

class TrackOrderViewModel(
    val liveOrderUseCase: ApiDispatcher,
    val productUseCase: ViewFilterCombo,
    val orderUseCase: CustomerApiClient,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val liveOrderState = LiveEvent<Any?>()

    val productListState = LiveEvent<Any?>()

    val productUpdateState = LiveEvent<Any?>()

    val selectionState = LiveEvent<Any?>()

    // The live order's details; they reach selectionState (kind 2)
    fun fetchOrderById(orderId: Int) {
        liveOrderUseCase.job = CoroutineLauncher.launch(
            CoroutineScope(Dispatchers.IO), null, null, FetchByIdLambda(liveOrderUseCase, orderId, StateForwarder(this, 2)), 3)
    }

    // Products that can still be added to the live order; they reach liveOrderState (kind 0)
    fun getOrderTracking(orderId: Int) {
        productUseCase.second = CoroutineScope(Dispatchers.IO).launch {
            // Precondition: productUseCase.first is a ProductApiRepository, or the coroutine fails
            // on this cast. The request body carries null and the order id.
            val result = (productUseCase.first as ProductApiRepository).fetchPopularProducts(ProductRequestBody(null, orderId))
            // StateForwarder posts with setValue, which LiveData requires on the main thread, so
            // the result is switched there first.
            withContext(Dispatchers.Main) { StateForwarder(this@TrackOrderViewModel, 0).invoke(result) }
        }
    }
}
