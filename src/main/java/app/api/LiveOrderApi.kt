/*
 * Declares Retrofit calls to list live orders, fetch one order's details, add a product to a live
 * order and change a product's quantity in it.
 */
package app.api

import eu.garlatra.customer.data.entities.AddToLiveOrderEntity
import eu.garlatra.customer.data.entities.LiveOrderDetailsBody
import eu.garlatra.customer.data.entities.LiveOrdersEntity
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LiveOrderApi {
    /**
     * Adding and updating quantity send the same LiveOrderRequestBody and both return
     * AddToLiveOrderEntity; only the path differs.
     */
    @POST("v7/Consumer/AddProductToLiveOrder")
    suspend fun addProductToLiveOrder(@Body requestBody: LiveOrderRequestBody): AddToLiveOrderEntity

    @POST("v7/Consumer/UpdateExistingProductQunatity")
    suspend fun updateLiveOrderProductQuantity(@Body requestBody: LiveOrderRequestBody): AddToLiveOrderEntity

    @GET("v7/Consumer/GetLiveOrders")
    suspend fun getLiveOrders(): LiveOrdersEntity

    @GET("v7/Consumer/GetLiveOrderDetails")
    suspend fun getLiveOrderDetails(
        @Query("orderId") orderID: Int
    ): LiveOrderDetailsBody
}
