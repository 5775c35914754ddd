/*
 * Declares a Retrofit call that fetches the consumer's orders as a MyOrdersBody.
 */
package app.api

import eu.garlatra.customer.data.entities.MyOrdersBody

import retrofit2.http.GET
import retrofit2.http.Query

interface ConsumerOrdersApi {

    /**
     * Count and Index are sent as query parameters under exactly those names.
     */
    @GET("v7/consumer/GetConsumerOrders")
    suspend fun getConsumerOrders(
        @Query("Count") count: Int,
        @Query("Index") index: Int
    ): MyOrdersBody
}
