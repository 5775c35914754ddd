/*
 * Sends an add-gift-card request built from value through owner's repository, then delivers the
 * result to callback on the main dispatcher through NotifyResultOne.
 */
package app.coroutines

import app.remote.GiftCardRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.GiftCardsAddRequestBody
import io.sentry.Z0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddGiftCardAndRun(
    private val owner: Z0_2,
    private val value: Long,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun invoke() {
        // The cast throws ClassCastException if primary is not a GiftCardRepository.
        val repository = owner.primary as GiftCardRepository
        val result = repository.addGiftCards(GiftCardsAddRequestBody(value))
        // Only delivery runs on Main, so invoke suspends until callback has returned; if
        // addGiftCards throws, callback is never called.
        withContext(Dispatchers.Main) { NotifyResultOne(callback, result).invoke() }
    }
}
