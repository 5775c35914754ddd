/*
 * Declares a single Retrofit call that posts a product's instructions in a
 * FavoriteInstructionsRequestBody and returns a ResponseEntity.
 */
package app.api

import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.requestBody.FavoriteInstructionsRequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface ProductInstructionsApi {

    @POST("v7/Product/UpdateProductInstructions")
    suspend fun updateProductInstructions(@Body requestBody: FavoriteInstructionsRequestBody) : ResponseEntity
}
