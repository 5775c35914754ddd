package app.coroutines

import app.remote.GiftCardRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketRequestBody
import io.sentry.Z0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the gift card basket update and reports the repository result to the callback on the main
 * dispatcher.
 */
internal class UpdateGiftCardBasketLambda(
    private val holder: Z0_2,
    private val body: UpdateGiftCardBasketRequestBody,
    private val callback: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        // holder.primary must be a GiftCardRepository, or the cast throws before the update is sent.
        val result = (holder.primary as GiftCardRepository)
            .updateGiftCardBasket(body)
        withContext(Dispatchers.Main) {
            callback(
                result,
            )
        }
    }
}
