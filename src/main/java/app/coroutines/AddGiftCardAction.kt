package app.coroutines

import app.remote.GiftCardRepository
import eu.garlatra.customer.domain.requestBody.AddGiftCardRequestBody
import io.sentry.Z0_2
import app.result.ApiResult
import eu.garlatra.customer.domain.models.Response

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddGiftCardAction(
    private val service: Z0_2,
    private val giftCardCode: String,
    private val callback: (ApiResult<Response>) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Builds the body with the code and two nulls and sends it through removeGiftCard; the
        // cast on primary throws if it holds another type.
        val result: ApiResult<Response> = (service.primary as GiftCardRepository).removeGiftCard(AddGiftCardRequestBody(giftCardCode, null, null))
        // Hands the result to the main thread so the callback can touch UI state.
        withContext(
            context = Dispatchers.Main,
            block = AddGiftCardDelivery(callback, result)
        )
    }

}
