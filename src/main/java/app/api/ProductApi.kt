/*
 * Declares Retrofit calls for product details, recommendations, adding to and deleting from the
 * cart, and fetching raw product data from any URL.
 */
package app.api

import eu.garlatra.customer.data.entities.AddCartResponseEntity
import eu.garlatra.customer.data.entities.PopularProductsEntity
import eu.garlatra.customer.data.entities.ProductDetailsBody
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.requestBody.ProductRequestBody

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

@JvmSuppressWildcards interface ProductApi {

    /**
     * It returns an unparsed Gson JsonElement and leaves its structure to the caller.
     */
    @Headers("removeAuthorization: true")
    @GET
    suspend fun getProductFromUrl(
        @Url url: String
    ): com.google.gson.JsonElement

    /**
     * Each map entry becomes one query parameter built from the value's toString. A null value
     * makes Retrofit throw.
     */
    @GET("v7/product/GetProductDetails")
    suspend fun getProductDetails(
        @QueryMap params: Map<String, Any>
    ): ProductDetailsBody

    @POST("v7/Product/GetProductRecommendations")
    suspend fun getProductRecommendations(
        @Body requestBody: ProductRequestBody
    ): PopularProductsEntity

    @POST("v7/shoppingcart/AddToCart")
    suspend fun addToCart(
        @Body requestBody: ProductRequestBody
    ): AddCartResponseEntity

    @GET("v7/shoppingcart/Delete")
    suspend fun deleteFromCart(
        @Query("ProductID") productID: Int,
        @Query("BranchID") branchID: Int
    ): ResponseEntity
}
