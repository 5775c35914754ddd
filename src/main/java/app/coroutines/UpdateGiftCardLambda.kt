package app.coroutines

import app.remote.GiftCardRepository
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketItemRequestBody
import io.sentry.Z0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateGiftCardLambda(val holder: Z0_2, val body: UpdateGiftCardBasketItemRequestBody, val onResult: (Any?) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The holder's primary field must be a GiftCardRepository, otherwise this cast throws before the
        // update is sent.
        val repo = this.holder.primary as GiftCardRepository

        val result = repo.updateGiftCardBasketItem(this.body)

        // Hands the update result back on the main dispatcher for the caller.
        withContext(Dispatchers.Main) { ProfileResultNotifier(onResult, result).deliver() }
    }
}
