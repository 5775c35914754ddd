/*
 * Builds a request body from count, calls removeAdditionalProducts on the owner's dependency, then
 * hands the result to the callback on the main dispatcher.
 */
package app.coroutines

import app.remote.AdditionalProductsService
import eu.garlatra.customer.domain.requestBody.AdditionalProductsRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.ApiResult

class AdditionalProductsFlow(
    private val count: Int?,
    private val owner: CustomerApiClient,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun run() {
        val requestBody = AdditionalProductsRequestBody(count)
        // Throws ClassCastException if the dependency is not an AdditionalProductsService.
        val service = owner.dependency as AdditionalProductsService
        val result = service.removeAdditionalProducts(requestBody)
        withContext(Dispatchers.Main) { callback(result) }
    }
}
