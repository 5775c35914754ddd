package app.remote

import androidx.core.app.toCheckout
import app.api.CheckoutApi
import eu.garlatra.customer.domain.models.AddOrder
import eu.garlatra.customer.domain.models.Checkout
import eu.garlatra.customer.domain.models.NextOrderPromo
import eu.garlatra.customer.domain.requestBody.AddOrderRequestBody
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult

class OrderService(private val responseHandler: ResponseHandler,
                   private val baseClient: BaseClient) {

    suspend fun addOrder(body:AddOrderRequestBody): ApiResult<AddOrder> {
        return try {
            val serviceClient = baseClient.getService(CheckoutApi::class.java, false)
            val result = serviceClient.addOrder(body)
            val data = AddOrder(result.ID,result.membershipFreeDeliveryPrice,
            result.clientSecret, result.paymentIntentUrl,
            result.slotIsNotAvailable, result.requiresAction,
            result.nextOrderPromo?.let {
                // The promo is optional, so when the response has none, AddOrder receives null
                // rather than an empty promo.
                NextOrderPromo(it.title, it.formattedTitle, it.text, it.linkText, it.linkURL)
            })
            // The server message travels with the mapped order so callers can show it.
            responseHandler.success(data, result.message)
        } catch (e: Exception) {
            if (responseHandler.shouldRetry(e))
                // On a retryable failure the whole call runs again with the same body, starting
                // from fetching the service; this repeats for as long as shouldRetry accepts the
                // exception.
                addOrder(body)
            else
                responseHandler.error(e)
        }
    }

    suspend fun checkout(
        locationBody:HashMap<String,String>,
        body: List<String>
    ): ApiResult<Checkout> {
        return try {
            val serviceClient = baseClient.getService(CheckoutApi::class.java, false)
            val result = serviceClient.getCheckoutInfo(locationBody, body)
            responseHandler.success(result.toCheckout(), result.message)
        } catch (e: Exception) {
            if (responseHandler.shouldRetry(e))
                // A retryable failure repeats the request with the same location map and list.
                checkout(locationBody,body)
            else
                responseHandler.error(e)
        }
    }
}
