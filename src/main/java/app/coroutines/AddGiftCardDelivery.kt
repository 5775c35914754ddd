/*
 * Hands an already fetched gift-card result to its callback when run, as the Main-dispatcher block
 * of the gift-card action.
 */
package app.coroutines

import app.result.ApiResult
import eu.garlatra.customer.domain.models.Response

import kotlinx.coroutines.CoroutineScope

class AddGiftCardDelivery(
    private val callback: (ApiResult<Response>) -> Unit,
    private val result: ApiResult<Response>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        callback.invoke(result)
    }

}
