/*
 * Sends a tip request through an authorized AddTipApi service and maps any returned order prices
 * to the domain model with OrderPricesMapper. The server's message goes to the response handler
 * with that model. If the call throws, the same request body is sent again when the handler
 * approves, or the exception becomes an error result.
 */
package app.remote

import eu.garlatra.customer.data.entities.OrderPricesBody
import eu.garlatra.customer.domain.requestBody.AddTipRequestBodyRequestBody
import app.network.BaseClient
import app.network.ResponseHandler
import app.api.AddTipApi
import app.result.ApiResult
import app.mapper.OrderPricesMapper

class TipSubmitter(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient,
) {

    suspend fun addTip(requestBody: AddTipRequestBodyRequestBody): ApiResult<*> {
        return try {
            val api =
                baseClient.ensureAuthorizedService(AddTipApi::class.java, false)
            val response = api.addTip(requestBody)
            // When OrderPrices is missing, the handler gets a null payload but still receives the
            // message.
            return responseHandler.fromResponse(
                response.OrderPrices?.let { o: OrderPricesBody ->
                    OrderPricesMapper.toOrderPrices(o)
                },
                response.message
            )
        } catch (ex: Exception) {
            // Repeat the whole request when the handler accepts the error for a retry
            if (responseHandler.shouldRetryAfterRefresh(ex)) {
                // The retry sends the same request body and gets the service again.
                addTip(requestBody)
            } else {
                responseHandler.fromException(ex)
            }
        }
    }
}
