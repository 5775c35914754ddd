/*
 * Retrofit calls that apply a coupon to the cart and that validate or check a coupon code.
 */
package app.api

import eu.garlatra.customer.data.entities.ApplyCouponEntity
import eu.garlatra.customer.data.entities.CouponBodyEntity
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

@JvmSuppressWildcards interface CouponApi {
    @GET("v7/ShoppingCart/ApplyCoupon")
    suspend fun applyCoupon(
        @QueryMap params: Map<String, Any>,
        @Query("couponIds") couponIds: List<Any>?
    ): ApplyCouponEntity


    /**
     * Unlike the other two calls, validation takes no couponIds list, only the map of query
     * parameters.
     */
    @GET("v7/Consumer/ValidateCouponCode")
    suspend fun validateCouponCode(@QueryMap params: Map<String, Any>): CouponBodyEntity


    @GET("v7/shoppingcart/CheckCouponCode")
    suspend fun checkCouponCode(
        @QueryMap params: Map<String, Any>,
        @Query("couponIds") couponIds: List<Any>?
    ): CouponBodyEntity
}
