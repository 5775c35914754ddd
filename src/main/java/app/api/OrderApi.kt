/*
 * Declares Retrofit calls that read an order's products, basket and data, reorder it, email it,
 * and remove a product from a live order.
 */
package app.api

import eu.garlatra.customer.data.entities.ExistingOrderBasketBody
import eu.garlatra.customer.data.entities.OrderDataBody
import eu.garlatra.customer.data.entities.OrderProductsBody
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.requestBody.OrderRequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderApi {

    /**
     * The order id query key is spelled OrderID here and orderid and orderId below; each is sent
     * exactly as written.
     */
    @GET("v7/orderapi/GetOrderProducts")
    suspend fun getOrderProducts(@Query("OrderID") orderID: Int): OrderProductsBody

    @POST("v7/orderapi/ReOrder")
    suspend fun reOrder(@Body requestBody: OrderRequestBody?): ResponseEntity

    @GET("v7/orderapi/getorderbasket")
    suspend fun getExistingOrderBasket(@Query("orderid") orderId: Int): ExistingOrderBasketBody

    @GET("v7/Consumer/GetOrderData")
    suspend fun getOrderData(@Query("orderId") orderId: Int): OrderDataBody

    /**
     * reOrder, sendOrderEmail and removeProductFromLiveOrder all send OrderRequestBody and return
     * ResponseEntity.
     */
    @POST("v7/email/SendEmail")
    suspend fun sendOrderEmail(@Body requestBody: OrderRequestBody?): ResponseEntity

    @POST("v7/Consumer/RemovedProductFromLiveOrder")
    suspend fun removeProductFromLiveOrder(@Body requestBody: OrderRequestBody?): ResponseEntity
}
