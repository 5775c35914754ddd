/*
 * Retrofit call that posts which additional products to drop from the cart and suspends until the
 * resulting additional product entity arrives.
 */
package app.api

import eu.garlatra.customer.data.entities.AdditionalProductEntity
import eu.garlatra.customer.domain.requestBody.AdditionalProductsRequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface AdditionalProductsApi {
    @POST("v7/ShoppingCart/RemoveAdditionalProducts")
    suspend fun removeAdditionalProducts(
        @Body requestBody: AdditionalProductsRequestBody,
    ): AdditionalProductEntity
}
