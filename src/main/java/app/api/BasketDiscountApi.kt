/*
 * Declares a Retrofit call that fetches the basket's suggested discount as a LimitedOfferBody.
 */
package app.api

import eu.garlatra.customer.data.entities.LimitedOfferBody

import retrofit2.http.GET

interface BasketDiscountApi {

    @GET("v7/shoppingcart/BasketSuggestedDiscount")
    suspend fun getBasketSuggestedDiscount() : LimitedOfferBody
}
