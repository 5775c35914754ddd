package app.remote

import app.api.AlcoholApi
import app.result.ApiResult
import app.network.BaseClient
import app.network.ResponseHandler
import app.orderprices.OrderPricesMapper
import eu.garlatra.customer.domain.requestBody.AlcoholRequestBody
import java.util.HashMap

class OrderPricesRepository constructor(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {
    /**
     * Retries recurse with no count, so they stop only when shouldRetry returns false.
     */
    suspend fun loadOrderPrices(orderProducts: HashMap<String, Int>, cities: List<String>): ApiResult<*> {
        return try {
            val api = baseClient.getApi(AlcoholApi::class.java, false)
            val response = api.checkAlcoholProducts(orderProducts, cities)
            // A null response or null orderPrices still counts as success, carrying null data.
            val orderPrices = if (response != null && response.orderPrices != null)
                OrderPricesMapper.toOrderPrices(response.orderPrices!!) else null
            // Message is null when the response itself is null.
            responseHandler.success(orderPrices, response?.message)
        } catch (exception: Exception) {
            // Retries the whole request when the handler allows it
            if (responseHandler.shouldRetry(exception))
                loadOrderPrices(orderProducts, cities)
            else
                responseHandler.failure(exception)
        }
    }

    /**
     * Unlike loadOrderPrices, success never carries a server message here.
     */
    suspend fun loadAlcoholPrices(alcoholRB: AlcoholRequestBody): ApiResult<*> {
        return try {
            val api = baseClient.getApi(AlcoholApi::class.java, false)
            val response = api.removeAlcoholProducts(alcoholRB)
            val orderPrices = if (response != null && response.orderPrices != null)
                // Deleted product ids and the cart redirect flag travel with the prices.
                OrderPricesMapper.toOrderPricesWithCart(
                    response.orderPrices!!,
                    response.deletedProductIds,
                    response.redirectToCart
                ) else null
            responseHandler.success(orderPrices, null)
        } catch (exception: Exception) {
            // Same unbounded recursive retry with the same request body.
            if (responseHandler.shouldRetry(exception))
                loadAlcoholPrices(alcoholRB)
            else
                responseHandler.failure(exception)
        }
    }
}
