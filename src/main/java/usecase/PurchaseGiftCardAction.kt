package usecase

import app.remote.GiftCardRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.PurchaseGiftCardRequestBody
import io.sentry.Z0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Buys the gift card basket with the body's payment method; the result reaches [onResult] on the
 * main thread. The last constructor argument is the unused continuation slot the callers pass.
 */
class PurchaseGiftCardAction(
    private val giftCardUseCase: Z0_2,
    private val body: PurchaseGiftCardRequestBody,
    private val onResult: (ApiResult<*>) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = (giftCardUseCase.primary as GiftCardRepository).purchaseGiftCard(body)
        withContext(Dispatchers.Main) { onResult(result) }
    }
}
