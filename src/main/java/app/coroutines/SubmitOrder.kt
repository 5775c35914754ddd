package app.coroutines

import app.remote.OrderRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.OrderRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SubmitOrder(
    private val service: CustomerApiClient,
    private val requestBody: OrderRequestBody,
    private val onResult: (ApiResult<*>) -> Unit,
) {
    suspend operator fun invoke() {
        // Throws ClassCastException if repository is not an OrderRepository. The call runs on the
        // caller's dispatcher.
        val result = (service.repository as OrderRepository).cancelOrder(requestBody)

        // The result is delivered on the main dispatcher.
        withContext(Dispatchers.Main) {
            onResult(result)
        }
    }
}
