/*
 * Sends the order body to the client's order repository for modification, then passes the result
 * to the callback on the main dispatcher.
 */
package app.coroutines

import app.remote.OrderRepository
import eu.garlatra.customer.domain.requestBody.OrderRequestBody
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitOrderAction(
    private val client: CustomerApiClient,
    private val orderBody: OrderRequestBody,
    private val callback: (ApiResult<*>) -> Unit
) {
    suspend fun run() {
        // The cast throws ClassCastException unless the dependency is an OrderRepository.
        val repository = client.dependency as OrderRepository
        val result = repository.modifyOrder(orderBody)
        withContext(Dispatchers.Main) { callback(result) }
    }
}
