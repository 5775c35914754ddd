/*
 * Retrofit calls for the shopping cart: setting or clearing its special request, reading its items
 * and reading only their count.
 */
package app.api

import eu.garlatra.customer.data.entities.CartEntity
import eu.garlatra.customer.data.entities.CartItemsCountEntity
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.requestBody.AddSpecialRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CartApi {
    @POST("v7/ShoppingCart/AddEditSpecailRequest")
    suspend fun addEditSpecialRequest(
        @Body requestBody: AddSpecialRequestBody,
    ): ResponseEntity


    /**
     * Removal is a GET with no parameters, so it clears the special request without sending any
     * identifier.
     */
    @GET("v7/ShoppingCart/RemoveSpecailRequest")
    suspend fun removeSpecialRequest(): ResponseEntity

    /**
     * The result is nullable, so callers must handle a null cart.
     */
    @GET("v7/shoppingcart/GetCartItems")
    suspend fun getCartItems(): CartEntity?


    @GET("v7/shoppingcart/GetCartItemsCount")
    suspend fun getCartItemsCount(): CartItemsCountEntity

}
