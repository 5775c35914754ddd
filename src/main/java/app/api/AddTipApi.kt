/*
 * Retrofit call that posts a tip to the shopping cart and suspends until the updated order prices
 * come back.
 */
package app.api

import eu.garlatra.customer.data.entities.OrderPricesEntity
import eu.garlatra.customer.domain.requestBody.AddTipRequestBodyRequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface AddTipApi {

    @POST("v7/ShoppingCart/AddTip")
    suspend fun addTip(
        @Body requestBody: AddTipRequestBodyRequestBody,
    ): OrderPricesEntity
}
