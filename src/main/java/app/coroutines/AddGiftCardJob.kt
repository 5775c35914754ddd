/*
 * Sends a gift card code and PIN to the repository in one suspending call, then passes the result
 * to the callback on the main thread.
 */
package app.coroutines

import app.remote.GiftCardRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.models.AddGiftCardResponse
import eu.garlatra.customer.domain.requestBody.AddGiftCardRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddGiftCardJob(
    private val repository: GiftCardRepository,
    private val giftCardCode: String,
    private val giftCardPin: String,
    private val onResult: (ApiResult<AddGiftCardResponse>?) -> Unit
    ) {

    suspend fun execute() {
        // The third request argument is always null here.
        val request = AddGiftCardRequestBody(giftCardCode, giftCardPin, null)
        val response = repository.addGiftCard(request)
        withContext(Dispatchers.Main) {
            onResult(response)
        }
    }
}
