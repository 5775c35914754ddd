/*
 * Wraps each gift-card endpoint of GiftCardApi in a suspend function that returns an ApiResult.
 * Every method follows the same path: it gets an authorized service from BaseClient, calls one
 * endpoint, copies the raw fields into domain models, and hands them to
 * ResponseHandler.fromResponse. Any exception goes to ResponseHandler.shouldRetryAfterRefresh. If
 * it says to retry, the same method calls itself again with unchanged arguments. Otherwise
 * fromException turns the exception into the result. Only removeGiftCard also changes local state,
 * through UserStorage.
 */
package app.remote

import app.api.GiftCardApi
import app.mapper.GiftCardMapper
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import app.storage.UserStorage
import eu.garlatra.customer.domain.models.AddGiftCardResponse
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.GiftCardAddToBasketResponse
import eu.garlatra.customer.domain.models.GiftCardBasketResponse
import eu.garlatra.customer.domain.models.GiftCardPromotionResponse
import eu.garlatra.customer.domain.models.GiftCardPurchaseResponse
import eu.garlatra.customer.domain.models.GiftCardViewModel
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.requestBody.AddGiftCardRequestBody
import eu.garlatra.customer.domain.requestBody.GiftCardsAddRequestBody
import eu.garlatra.customer.domain.requestBody.PurchaseGiftCardRequestBody
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketItemRequestBody
import eu.garlatra.customer.domain.requestBody.UpdateGiftCardBasketRequestBody

/**
 * Holds no state of its own beyond the two collaborators, so concurrent calls share only what
 * ResponseHandler, BaseClient and UserStorage keep.
 */
class GiftCardRepository(
        private val responseHandler: ResponseHandler,
        private val baseClient: BaseClient
) {

    /**
     * Copies the capitalised wire fields into AddGiftCardResponse and GiftCard. When the server
     * returns no card, giftCard stays null while the message is still passed on.
     */
    suspend fun addGiftCard(requestBody: AddGiftCardRequestBody): ApiResult<AddGiftCardResponse> {
        return try {
            // The service is obtained inside the try, so a failure while getting it goes through
            // the same retry check as a failing request.
            val response = baseClient.ensureAuthorizedService(GiftCardApi::class.java).addGiftCard(requestBody)
            responseHandler.fromResponse(
                    AddGiftCardResponse(
                            message = response.Message,
                            giftCard = response.giftCard?.let {
                                GiftCard(
                                        giftCardNumber = it.GiftCardNumber,
                                        giftCardPin = it.GiftCardPin,
                                        giftCardValue = it.GiftCardValue,
                                        giftCardLabel = it.GiftCardLabel,
                                        giftCardCurrency = it.GiftCardCurrency
                                )
                            }
                    )
            )
        } catch (e: Exception) {
            // The retry is a plain recursive call with no counter, so how many times it repeats is
            // decided only by shouldRetryAfterRefresh.
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                addGiftCard(requestBody)
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    /**
     * Sends a batch provisioning request and reports only success or failure.
     */
    suspend fun addGiftCards(requestBody: GiftCardsAddRequestBody): ApiResult<Unit> {
        return try {
            // Whatever provisionGiftCards returns is discarded; reaching the next line without an
            // exception is what counts as success.
            baseClient.ensureAuthorizedService(GiftCardApi::class.java).provisionGiftCards(requestBody)
            responseHandler.fromResponse(Unit)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                addGiftCards(requestBody)
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    /**
     * Looks up a coupon by code and copies its id, amounts, payment bounds and type field by field
     * into GiftCardPromotionResponse.
     */
    suspend fun getGiftCardPromotion(code: String): ApiResult<GiftCardPromotionResponse> {
        return try {
            val response = baseClient.ensureAuthorizedService(GiftCardApi::class.java).checkCoupon(code = code)
            responseHandler.fromResponse(
                    GiftCardPromotionResponse(
                            id = response.Id,
                            code = response.Code,
                            percents = response.Percents,
                            fixedAmount = response.FixedAmount,
                            minPayment = response.MinPayment,
                            maxPayment = response.MaxPayment,
                            couponType = response.CouponType
                    )
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                getGiftCardPromotion(code)
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    /**
     * Deletes a card on the server, then drops it from the locally stored user cards, keyed by the
     * request's GiftCardNumber.
     */
    suspend fun removeGiftCard(requestBody: AddGiftCardRequestBody): ApiResult<Response> {
        return try {
            val response = baseClient.ensureAuthorizedService(GiftCardApi::class.java).deleteGiftCard(requestBody)
            // Runs only after deleteGiftCard returned without throwing, so the local copy is never
            // removed for a request that failed. If this call itself throws, the delete is sent
            // again on retry.
            UserStorage.removeUserGiftCard(requestBody.GiftCardNumber)
            responseHandler.fromResponse(
                    Response(
                            message = response.message,
                            success = response.success,
                            forceUpdate = response.forceUpdate
                    )
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                // A retry repeats both the server delete and the local removal.
                removeGiftCard(requestBody)
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    /**
     * Fetches details for a single card number.
     */
    suspend fun getGiftCard(number: String): ApiResult<GiftCard?> {
        return try {
            val response = baseClient.ensureAuthorizedService(GiftCardApi::class.java).getGiftCardDetails(number)
            // A null body is not treated as an error: it becomes a null GiftCard passed to
            // fromResponse.
            responseHandler.fromResponse(
                    response?.let {
                        GiftCard(
                                giftCardNumber = it.GiftCardNumber,
                                giftCardPin = it.GiftCardPin,
                                giftCardValue = it.GiftCardValue,
                                giftCardLabel = it.GiftCardLabel,
                                giftCardCurrency = it.GiftCardCurrency
                        )
                    }
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                getGiftCard(number)
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    /**
     * Lists the available card designs, keeping only each entity's id and imageUrl.
     */
    suspend fun getGiftCardTypes(): ApiResult<List<GiftCardViewModel>> {
        return try {
            // The mapping happens inside the try, so an exception while converting entities is
            // also routed to the retry check. An empty list from the server yields an empty list.
            val response =
                    baseClient.ensureAuthorizedService(GiftCardApi::class.java).getGiftCardTypes().map { entity ->
                        GiftCardViewModel(
                                id = entity.id,
                                imageUrl = entity.imageUrl
                        )
                    }
            responseHandler.fromResponse(response)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                getGiftCardTypes()
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    /**
     * Fetches the current gift-card basket. Field mapping is left to GiftCardMapper, and a null
     * body stays null.
     */
    suspend fun getGiftCardBasket(): ApiResult<GiftCardBasketResponse?> {
        return try {
            val response = baseClient.ensureAuthorizedService(GiftCardApi::class.java).getGiftCardBasket()
            responseHandler.fromResponse(
                    response?.let { GiftCardMapper.toGiftCardBasketResponse(it) }
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                getGiftCardBasket()
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    /**
     * Submits a purchase and maps the reply with GiftCardMapper. A retry sends the same
     * PurchaseGiftCardRequestBody again.
     */
    suspend fun purchaseGiftCard(requestBody: PurchaseGiftCardRequestBody): ApiResult<GiftCardPurchaseResponse?> {
        return try {
            val response = baseClient.ensureAuthorizedService(GiftCardApi::class.java).purchaseGiftCard(requestBody)
            responseHandler.fromResponse(
                    response?.let { GiftCardMapper.toGiftCardPurchaseResponse(it) }
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                purchaseGiftCard(requestBody)
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    /**
     * Removes one basket entry by its id. The endpoint's return value is ignored and Unit signals
     * success.
     */
    suspend fun removeGiftCardBasketItem(id: Int): ApiResult<Unit> {
        return try {
            baseClient.ensureAuthorizedService(GiftCardApi::class.java).removeBasketItem(id)
            responseHandler.fromResponse(Unit)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                removeGiftCardBasketItem(id)
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    /**
     * Returns only the basketItemId of the affected entry, whichever endpoint was used.
     */
    suspend fun updateGiftCardBasketItem(requestBody: UpdateGiftCardBasketItemRequestBody): ApiResult<GiftCardAddToBasketResponse> {
        return try {
            // An item with an id is updated in place; one without is added to the basket
            val response = requestBody.id?.let {
                // Both branches send the same request body; only the endpoint differs.
                baseClient.ensureAuthorizedService(GiftCardApi::class.java).updateGiftCardBasketItem(requestBody)
            } ?: baseClient.ensureAuthorizedService(GiftCardApi::class.java).addGiftCardToBasket(requestBody)
            // Any other fields of the response are dropped here.
            responseHandler.fromResponse(
                    GiftCardAddToBasketResponse(
                            basketItemId = response.basketItemId
                    )
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                updateGiftCardBasketItem(requestBody)
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    /**
     * Sends a basket-wide quantity update and, like the other Unit methods, ignores the endpoint's
     * return value.
     */
    suspend fun updateGiftCardBasket(requestBody: UpdateGiftCardBasketRequestBody): ApiResult<Unit> {
        return try {
            baseClient.ensureAuthorizedService(GiftCardApi::class.java).updateGiftCardBasketQuantity(requestBody)
            responseHandler.fromResponse(Unit)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                updateGiftCardBasket(requestBody)
            } else {
                responseHandler.fromException(e)
            }
        }
    }
}
