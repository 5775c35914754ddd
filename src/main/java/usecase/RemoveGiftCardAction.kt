package usecase

import app.coroutines.CartFlow
import app.result.ApiResult
import io.sentry.Z0_2
import kotlinx.coroutines.CoroutineScope

/**
 * Removes one item, by its id, from the gift card basket (the repository call is CartFlow's); the
 * last constructor argument is the unused continuation slot the callers pass.
 */
class RemoveGiftCardAction(
    private val giftCardUseCase: Z0_2,
    private val itemId: Int,
    private val onResult: (ApiResult<*>) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CartFlow(giftCardUseCase, itemId, onResult).run()
    }
}
