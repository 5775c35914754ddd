/*
 * Fetches the suggested basket discount from an authorized BasketDiscountApi service, maps its
 * payload into a LimitedOffer domain model and wraps the outcome in an ApiResult through the
 * ResponseHandler. Exceptions are sent back to the same handler, which either starts another
 * attempt or turns the exception into a result.
 */
package app.remote

import eu.garlatra.customer.domain.models.LimitedOffer
import eu.garlatra.customer.domain.models.LimitedOfferList
import app.network.BaseClient
import app.network.ResponseHandler
import app.api.BasketDiscountApi
import app.result.ApiResult

class LimitedOfferRepository(private val responseHandler: ResponseHandler,
                             private val baseClient: BaseClient) {

    // On failure the request is repeated as long as the response handler can recover from the error
    suspend fun fetchLimitedOffer(): ApiResult<*> {
        return try {
            val service = baseClient.ensureAuthorizedService(BasketDiscountApi::class.java, false)
            val result = service.getBasketSuggestedDiscount()
            val data = result?.data
            // A null response or null data gives a null value to fromResponse, and a missing Link
            // leaves the offer's link list null.
            val mapped = data?.let { limitedOffer ->
                LimitedOffer(
                    limitedOffer.Title,
                    limitedOffer.Text,
                    limitedOffer.ImageUrl,
                    limitedOffer.Link?.let { list -> LimitedOfferList(list.Text, list.Link) }
                )
            }
            responseHandler.fromResponse(mapped)
        } catch (ex: Exception) {
            // Each retry is a recursive call that gets the service again before repeating the
            // request.
            if (responseHandler.shouldRetryAfterRefresh(ex)) fetchLimitedOffer()
            else responseHandler.fromException(ex)
        }
    }
}
