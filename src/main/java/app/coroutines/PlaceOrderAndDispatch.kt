/*
 * Submits an order body through the client's dependency, then delivers the outcome to the callback
 * on the main dispatcher.
 */
package app.coroutines

import app.remote.OrderRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.OrderRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaceOrderAndDispatch(
    private val api: CustomerApiClient,
    private val orderBody: OrderRequestBody,
    private val callback: (ApiResult<*>) -> Unit
) {
    suspend fun invoke() {
        // Throws ClassCastException unless dependency is an OrderRepository.
        val repo = api.dependency as OrderRepository

        val result = repo.submitOrder(orderBody)

        withContext(Dispatchers.Main) {
            // Runs only after submitOrder has returned, so the callback always receives a finished
            // result.
            InvokeSpecialCallback(callback, result).invoke()
        }
    }
}
