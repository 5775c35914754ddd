/*
 * Places orders and loads checkout data through an authorized CheckoutApi client, maps each reply
 * into a domain model, and hands it with the server message to ResponseHandler. Each method either
 * repeats itself on a retryable exception or converts the exception with fromException.
 */
package app.remote

import app.mapper.toCheckout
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
            val serviceClient = baseClient.ensureAuthorizedService(CheckoutApi::class.java, false)
            val result = serviceClient.addOrder(body)
            // Fields are copied into AddOrder by position, so their order must match the
            // constructor's, and a missing NextOrderPromo stays null.
            val data = AddOrder(result.ID,result.MembershipFreeDeliveryPrice,
            result.ClientSecret, result.PaymentIntentUrl,
            result.slotIsNotAvailable, result.RequiresAction,
            result.NextOrderPromo?.let {
                NextOrderPromo(it.Title, it.FormattedTitle, it.Text, it.LinkText, it.LinkURL)
            })
            responseHandler.fromResponse(data, result.message)
        } catch (e: Exception) {
            // The retry rebuilds the service client and resends the same order body, and whatever
            // the retry returns becomes the result.
            if (responseHandler.shouldRetryAfterRefresh(e))
                addOrder(body)
            else
                responseHandler.fromException(e)
        }
    }

    suspend fun checkout(
        locationBody:HashMap<String,String>,
        body: List<String>
    ): ApiResult<Checkout> {
        return try {
            val serviceClient = baseClient.ensureAuthorizedService(CheckoutApi::class.java, false)
            val result = serviceClient.getCheckoutInfo(locationBody, body)
            // Mapping is delegated to toCheckout, and any exception it throws goes through the
            // same retry-or-convert path.
            responseHandler.fromResponse(result.toCheckout(), result.message)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e))
                checkout(locationBody,body)
            else
                responseHandler.fromException(e)
        }
    }
}
