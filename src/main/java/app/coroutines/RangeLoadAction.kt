/*
 * Passes a start and end id to the product repository's deleteFromCart, then delivers the Response
 * on Dispatchers.Main through RangeLoadDelivery.
 */
package app.coroutines

import eu.garlatra.customer.domain.models.Response
import app.remote.ProductApiRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RangeLoadAction(
    private val api: ViewFilterCombo,
    private val startId: Int,
    private val endId: Int,
    private val callback: (ApiResult<Response>) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Ids are passed as given with no order check, so startId 5 and endId 2 reach the
        // repository unchanged.
        val result: ApiResult<Response> = (api.repository as ProductApiRepository).deleteFromCart(startId, endId)
        withContext(
            context = Dispatchers.Main,
            block = RangeLoadDelivery(callback, result)
        )
    }

}
