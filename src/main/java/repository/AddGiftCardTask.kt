package repository

import app.remote.GiftCardRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.AddGiftCardRequestBody
import io.sentry.Z0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds a gift card by its number and PIN (the add-gift-card screen's submit) and hands the result
 * to the callback on the main thread.
 */
class AddGiftCardTask(
    private val giftCardUseCase: Z0_2,
    private val number: String,
    private val pin: String,
    private val onResult: (ApiResult<*>) -> Unit,
    // The null its starter passes after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = (giftCardUseCase.primary as GiftCardRepository).addGiftCard(AddGiftCardRequestBody(number, pin, null))
        withContext(Dispatchers.Main) {
            onResult(result)
        }
    }
}
