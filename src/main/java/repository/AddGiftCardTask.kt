package repository

import app.coroutines.SuspendingFunctionLambda
import app.remote.GiftCardRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.AddGiftCardRequestBody
import io.sentry.Z0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds a gift card to the account by its number and PIN (the add-card form, ClickActionListener 12)
 * and hands the answer to the callback on the main dispatcher.
 */
class AddGiftCardTask(
    private val holder: Z0_2,
    private val number: String,
    private val pin: String,
    private val callback: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = (holder.primary as GiftCardRepository).addGiftCard(AddGiftCardRequestBody(number, pin, null))
        withContext(Dispatchers.Main) { callback(result) }
    }
}
