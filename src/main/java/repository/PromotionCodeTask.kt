package repository

import app.coroutines.SuspendingFunctionLambda
import app.remote.GiftCardRepository
import app.result.ApiResult
import io.sentry.Z0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up a promotion code for the gift card checkout (ClickActionListener 10) and hands the answer
 * to the callback on the main dispatcher.
 */
class PromotionCodeTask(
    private val holder: Z0_2,
    private val code: String,
    private val callback: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = (holder.primary as GiftCardRepository).getGiftCardPromotion(code)
        withContext(Dispatchers.Main) { callback(result) }
    }
}
