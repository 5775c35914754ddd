/*
 * Declares Retrofit calls that each fetch a promotion-related document from a full URL that the
 * caller supplies, not from a path relative to the base URL. Every method sends the static header
 * removeAuthorization: true and returns its own parsed body type.
 */
package app.api

import eu.garlatra.customer.data.entities.QuanomexHomePromoBannersEntity
import eu.garlatra.customer.data.entities.QuanomexOffersPromoResponseBody
import eu.garlatra.customer.data.entities.QuanomexStoresListBody
import eu.garlatra.customer.data.entities.PromotionsResponseBody
import eu.garlatra.customer.data.entities.ShopNowBody

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface ExternalPromotionsApi {

    /**
     * The url argument must be a complete address, because Retrofit uses it in place of the base
     * URL.
     */
    @Headers("removeAuthorization: true")
    @GET
    suspend fun getOffersPromo(
        @Url url: String
    ): QuanomexOffersPromoResponseBody

    @Headers("removeAuthorization: true")
    @GET
    suspend fun getPromotions(@Url url: String): PromotionsResponseBody

    @Headers("removeAuthorization: true")
    @GET
    suspend fun getShopNow(@Url url: String): ShopNowBody

    @Headers("removeAuthorization: true")
    @GET
    suspend fun getHomePromoBanners(
        @Url url: String
    ): QuanomexHomePromoBannersEntity

    @Headers("removeAuthorization: true")
    @GET
    suspend fun getStoresList(@Url url: String): QuanomexStoresListBody
}
