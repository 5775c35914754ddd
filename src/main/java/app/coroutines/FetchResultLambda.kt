/*
 * Coroutine body that loads gift card types from the repository held by api, then switches to
 * Dispatchers.Main so callback receives that result there.
 */
package app.coroutines

import app.remote.GiftCardRepository
import app.result.ApiResult
import io.sentry.Z0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchResultLambda(
    val api: Z0_2,
    val callback: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = api.giftCardRepository as GiftCardRepository
        val result = repository.getGiftCardTypes()
        withContext(Dispatchers.Main) { callback(result) }
    }
}
