package app.coroutines

import app.remote.ProductApiRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.ProductRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks for the products recommended at a place of the cart and reports the result to the callback
 * on the main dispatcher.
 */
class ProductUpdateFlow(
    private val holder: ViewFilterCombo,
    private val body: ProductRequestBody,
    private val callback: (ApiResult<*>) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The cast throws unless first is a ProductApiRepository; the callback then never runs.
        val result = (holder.first as ProductApiRepository).fetchPopularProducts(body)
        withContext(Dispatchers.Main) { callback(result) }
    }
}
