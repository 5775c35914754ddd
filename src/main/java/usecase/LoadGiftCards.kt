package usecase

import app.remote.GiftCardRepository
import app.result.ApiResult
import io.sentry.Z0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the user's gift card basket through the use case's repository and hands the result to
 * [onResult] on the main thread.
 */
suspend fun loadGiftCards(giftCardUseCase: Z0_2, onResult: (ApiResult<*>) -> Unit) {
    val result = (giftCardUseCase.primary as GiftCardRepository).getGiftCardBasket()
    withContext(Dispatchers.Main) { onResult(result) }
}
