/*
 * Retrofit calls that load checkout info and place an order.
 */
package app.api

import eu.garlatra.customer.data.entities.AddOrderEntity
import eu.garlatra.customer.data.entities.CheckoutEntity
import eu.garlatra.customer.domain.requestBody.AddOrderRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

@JvmSuppressWildcards interface CheckoutApi {

    /**
     * Each map entry becomes a query parameter and each coupon id becomes a repeated couponIds
     * parameter. For example, listOf(3, 7) adds couponIds=3&couponIds=7, and a null list sends
     * none.
     */
    @GET("v7/Shoppingcart/GetCheckoutInfo")
    suspend fun getCheckoutInfo(
        @QueryMap params: Map<String, Any>,
        @Query("couponIds") couponIds: List<Any>?,
    ): CheckoutEntity

    @POST("v7/orderapi/Add")
    suspend fun addOrder(@Body requestBody: AddOrderRequestBody): AddOrderEntity
}
