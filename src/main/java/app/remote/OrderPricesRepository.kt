/*
 * Fetches order prices from AlcoholApi through a service that BaseClient supplies, maps any
 * returned OrderPrices with OrderPricesMapper and wraps the outcome in an ApiResult through
 * ResponseHandler. Both methods take the same path: get the service, call one endpoint, map, then
 * call fromResponse. When an exception is thrown, the handler either allows the same call to be
 * repeated with the same arguments or turns the exception into a result.
 */
package app.remote

import app.api.AlcoholApi
import app.result.ApiResult
import app.network.BaseClient
import app.network.ResponseHandler
import app.mapper.OrderPricesMapper
import eu.garlatra.customer.domain.requestBody.AlcoholRequestBody
import java.util.HashMap

class OrderPricesRepository constructor(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {
    suspend fun loadOrderPrices(orderProducts: HashMap<String, Int>, cities: List<String>): ApiResult<*> {
        return try {
            val api = baseClient.ensureAuthorizedService(AlcoholApi::class.java, false)
            val response = api.checkAlcoholProducts(orderProducts, cities)
            // A null response or null OrderPrices passes null to fromResponse, along with the
            // response message if there is one.
            val orderPrices = if (response != null && response.OrderPrices != null)
                OrderPricesMapper.toOrderPrices(response.OrderPrices!!) else null
            responseHandler.fromResponse(orderPrices, response?.message)
        } catch (exception: Exception) {
            // Retries the whole request when the handler allows it
            if (responseHandler.shouldRetryAfterRefresh(exception))
                loadOrderPrices(orderProducts, cities)
            else
                responseHandler.fromException(exception)
        }
    }

    suspend fun loadAlcoholPrices(alcoholRB: AlcoholRequestBody): ApiResult<*> {
        return try {
            val api = baseClient.ensureAuthorizedService(AlcoholApi::class.java, false)
            val response = api.removeAlcoholProducts(alcoholRB)
            val orderPrices = if (response != null && response.OrderPrices != null)
                // Unlike plain price mapping, this also carries deletedProductIds and
                // RedirectToCart into the result.
                OrderPricesMapper.toOrderPricesWithCart(
                    response.OrderPrices!!,
                    response.deletedProductIds,
                    response.RedirectToCart
                ) else null
            // No message is forwarded here, unlike loadOrderPrices.
            responseHandler.fromResponse(orderPrices, null)
        } catch (exception: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(exception))
                // The retry reuses the same request body and repeats for as long as
                // shouldRetryAfterRefresh returns true.
                loadAlcoholPrices(alcoholRB)
            else
                responseHandler.fromException(exception)
        }
    }
}
