/*
 * Wraps order endpoints of OrderApi in suspend calls that return ApiResult values. Each method
 * gets a service from baseClient.ensureAuthorizedService, makes one call, maps the reply to a
 * domain object and passes it to responseHandler.fromResponse. Any exception goes to
 * responseHandler.shouldRetryAfterRefresh. If that returns true, the same method runs again with
 * the same argument; otherwise fromException builds the result.
 */
package app.remote

import app.mapper.toOrderData
import app.mapper.toExistingOrderBasketResponse
import app.mapper.toOrder
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import app.api.OrderApi
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.requestBody.OrderRequestBody

class OrderRepository(
    val responseHandler: ResponseHandler,
    val baseClient: BaseClient
) {

    suspend fun getExistingOrderBasket(orderId: Int): ApiResult<*> = try {
        // The service is fetched inside the try, so a failure here also goes through the retry
        // check. The second argument is false in every method here.
        val service = baseClient.ensureAuthorizedService(OrderApi::class.java, false)
        val response = service.getExistingOrderBasket(orderId)
        // A null reply stays null through the safe call and reaches fromResponse as null, which
        // decides what result that gives.
        val finalResponse = response?.toExistingOrderBasketResponse()
        responseHandler.fromResponse(finalResponse)
    } catch (e: Exception) {
        // The retry restarts the whole method, including a fresh ensureAuthorizedService call. How
        // often it repeats depends only on shouldRetryAfterRefresh.
        if (responseHandler.shouldRetryAfterRefresh(e)) {
            getExistingOrderBasket(orderId)
        } else {
            responseHandler.fromException(e)
        }
    }

    suspend fun getOrderData(orderId: Int): ApiResult<*> = try {
        val service = baseClient.ensureAuthorizedService(OrderApi::class.java, false)
        val response = service.getOrderData(orderId)
        val finalResponse = response?.toOrderData()
        responseHandler.fromResponse(finalResponse)
    } catch (e: Exception) {
        if (responseHandler.shouldRetryAfterRefresh(e)) {
            getOrderData(orderId)
        } else {
            responseHandler.fromException(e)
        }
    }

    suspend fun getOrderProducts(orderId: Int): ApiResult<*> = try {
        val service = baseClient.ensureAuthorizedService(OrderApi::class.java, false)
        val response = service.getOrderProducts(orderId)
        // Unlike the other reads, this one has no safe call, so toOrder is applied directly to the
        // reply.
        val finalResponse = response.toOrder()
        responseHandler.fromResponse(finalResponse)
    } catch (e: Exception) {
        if (responseHandler.shouldRetryAfterRefresh(e)) {
            getOrderProducts(orderId)
        } else {
            responseHandler.fromException(e)
        }
    }

    suspend fun submitOrder(requestBody: OrderRequestBody?): ApiResult<*> = try {
        val service = baseClient.ensureAuthorizedService(OrderApi::class.java, false)
        val response = service.reOrder(requestBody)
        // Only message, success and forceUpdate are copied into a Response, the same mapping as in
        // modifyOrder and cancelOrder.
        val finalResponse = response?.run {
            Response(message, success, forceUpdate)
        }
        responseHandler.fromResponse(finalResponse)
    } catch (e: Exception) {
        if (responseHandler.shouldRetryAfterRefresh(e)) {
            submitOrder(requestBody)
        } else {
            responseHandler.fromException(e)
        }
    }

    suspend fun modifyOrder(requestBody: OrderRequestBody?): ApiResult<*> = try {
        val service = baseClient.ensureAuthorizedService(OrderApi::class.java, false)
        // The body goes to removeProductFromLiveOrder and is passed on even when null.
        val response = service.removeProductFromLiveOrder(requestBody)
        val finalResponse = response?.run {
            Response(message, success, forceUpdate)
        }
        responseHandler.fromResponse(finalResponse)
    } catch (e: Exception) {
        if (responseHandler.shouldRetryAfterRefresh(e)) {
            modifyOrder(requestBody)
        } else {
            responseHandler.fromException(e)
        }
    }

    suspend fun cancelOrder(requestBody: OrderRequestBody?): ApiResult<*> = try {
        val service = baseClient.ensureAuthorizedService(OrderApi::class.java, false)
        // The body goes to sendOrderEmail.
        val response = service.sendOrderEmail(requestBody)
        val finalResponse = response?.run {
            Response(message, success, forceUpdate)
        }
        responseHandler.fromResponse(finalResponse)
    } catch (e: Exception) {
        if (responseHandler.shouldRetryAfterRefresh(e)) {
            cancelOrder(requestBody)
        } else {
            responseHandler.fromException(e)
        }
    }
}
