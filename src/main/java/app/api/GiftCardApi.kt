/*
 * Declares the Retrofit calls for gift cards: buying, provisioning, the gift-card basket, coupons,
 * card details and card types. One path, v7/GiftCard/UpdateBasket, serves three methods, and only
 * the HTTP verb decides whether an item is added, updated or removed. Calls declared without a
 * return type discard the response body, so success is known only because the call finishes
 * without throwing.
 */
package app.api

import eu.garlatra.customer.data.entities.AddGiftCardResponseBody
import eu.garlatra.customer.data.entities.GiftCardAddToBasketResponseEntity
import eu.garlatra.customer.data.entities.GiftCardBasketEntity
import eu.garlatra.customer.data.entities.GiftCardEntity
import eu.garlatra.customer.data.entities.GiftCardPromotionEntity
import eu.garlatra.customer.data.entities.GiftCardPurchaseResponseEntity
import eu.garlatra.customer.data.entities.GiftCardTypesEntity
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.requestBody.AddGiftCardRequestBody
import eu.garlatra.customer.domain.requestBody.GiftCardsAddRequestBody
import eu.garlatra.customer.domain.requestBody.PurchaseGiftCardRequestBody
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketItemRequestBody
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketRequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface GiftCardApi {

    @POST("v7/GiftCard/PurchaseV2")
    suspend fun purchaseGiftCard(
        @Body purchusaeGiftCardRequestBody: PurchaseGiftCardRequestBody
    ): GiftCardPurchaseResponseEntity

    @POST("v7/GiftCard/BatchProvisionV2")
    suspend fun provisionGiftCards(
        @Body addGiftCardsRequestBody: GiftCardsAddRequestBody
    )

    /**
     * A PUT on UpdateBasket changes an existing basket item. It shares its body and response types
     * with the POST in addGiftCardToBasket, so only the verb separates the two.
     */
    @PUT("v7/GiftCard/UpdateBasket")
    suspend fun updateGiftCardBasketItem(
        @Body updateGiftCardBasketItemRequestBody: UpdateGiftCardBasketItemRequestBody
    ): GiftCardAddToBasketResponseEntity

    /**
     * The value is sent as query parameter d and is URL-encoded by Retrofit, so it does not need
     * to be escaped beforehand.
     */
    @GET("v7/GiftCard/GetDetails")
    suspend fun getGiftCardDetails(
        @Query("d") giftCardEncryptedNumber: String
    ): GiftCardEntity

    @POST("v7/GiftCard/UpdateBasket")
    suspend fun addGiftCardToBasket(
        @Body updateGiftCardBasketItemRequestBody: UpdateGiftCardBasketItemRequestBody
    ): GiftCardAddToBasketResponseEntity

    /**
     * addGiftCard and deleteGiftCard send the same AddGiftCardRequestBody type, to Provision and
     * to Delete respectively.
     */
    @POST("v7/GiftCard/Provision")
    suspend fun addGiftCard(
        @Body addGiftCardRequestBody: AddGiftCardRequestBody
    ): AddGiftCardResponseBody

    /**
     * This DELETE carries no body. The item to remove is named only by the basketItemId query
     * parameter.
     */
    @DELETE("v7/GiftCard/UpdateBasket")
    suspend fun removeBasketItem(
        @Query("basketItemId") basketItemId: Int
    )

    @GET("v7/GiftCard/GetUserBasket")
    suspend fun getGiftCardBasket(): GiftCardBasketEntity

    @GET("v7/GiftCard/GiftCardCoupon/CheckCoupon")
    suspend fun checkCoupon(
        @Query("code") code: String
    ): GiftCardPromotionEntity

    @POST("v7/GiftCard/Delete")
    suspend fun deleteGiftCard(
        @Body addGiftCardRequestBody: AddGiftCardRequestBody
    ): ResponseEntity

    @POST("v7/GiftCard/UpdateQuantity")
    suspend fun updateGiftCardBasketQuantity(
        @Body updateGiftCardBasketRequestBody: UpdateGiftCardBasketRequestBody
    )

    @GET("v7/GiftCard/GetGiftCardTypes")
    suspend fun getGiftCardTypes(): List<GiftCardTypesEntity>
}
