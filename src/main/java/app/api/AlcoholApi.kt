/*
 * Retrofit calls that check the cart for alcohol products and remove them, both returning
 * recalculated order prices.
 */
package app.api

import eu.garlatra.customer.data.entities.OrderPricesEntity
import eu.garlatra.customer.domain.requestBody.AlcoholRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * JvmSuppressWildcards keeps Map<String, Any> and List<Any> free of Java wildcards, because
 * Retrofit rejects wildcard parameter types.
 */
@JvmSuppressWildcards interface AlcoholApi {
    @POST("v7/ShoppingCart/RemoveAlcoholProducts")
    suspend fun removeAlcoholProducts(
        @Body requestBody: AlcoholRequestBody,
    ): OrderPricesEntity

    @GET("v7/ShoppingCart/CheckAlcoholProducts")
    suspend fun checkAlcoholProducts(@QueryMap params: Map<String, Any>, @Query("couponIds") couponIds: List<Any>?): OrderPricesEntity
}
