/*
 * A suspending block that sends the product body to addToCart on the holder's first value and
 * passes the returned result to the callback.
 */
package app.coroutines

import kotlinx.coroutines.withContext
import app.remote.ProductApiRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.ProductRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class CreateProductFlow(
    private val holder: ViewFilterCombo,
    private val body: ProductRequestBody,
    private val callback: (ApiResult<*>) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Unlike the other flows, this reads holder.first, not source. A value that is not a
        // ProductApiRepository makes the cast throw.
        val result = (holder.first as ProductApiRepository).addToCart(body)

        // Hand the result to the callback on the main thread.
        withContext(
            Dispatchers.Main, ErrorCallbackLambda2(callback, result)
        )
    }
}
