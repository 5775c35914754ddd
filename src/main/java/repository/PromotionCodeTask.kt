package repository

import app.remote.GiftCardRepository
import app.result.ApiResult
import io.sentry.Z0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks a gift-card promotion code (the checkout's promotion field) and hands the result to the
 * callback on the main thread.
 */
class PromotionCodeTask(
    private val giftCardUseCase: Z0_2,
    private val code: String,
    private val onResult: (ApiResult<*>) -> Unit,
    // The null its starter passes after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = (giftCardUseCase.primary as GiftCardRepository).getGiftCardPromotion(code)
        withContext(Dispatchers.Main) {
            onResult(result)
        }
    }
}
