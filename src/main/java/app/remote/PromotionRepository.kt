package app.remote

import androidx.core.content.edit
import app.api.ExternalPromotionsApi
import app.result.ApiResult
import app.network.BaseClient
import app.network.ResponseHandler
import prefs.PreferencesHolder
import app.storage.UserStorage
import com.bumptech.glide.d_2
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.QuanomexHomePromoBanners
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.ShopNow
import app.mapper.toDunnesStoresListResponse

/**
 * Fetches promotion data through ExternalPromotionsApi and turns each outcome into an ApiResult
 * with responseHandler: a successful call goes through fromResponse, and any exception thrown by
 * the service lookup, the request or the mapping goes through fromException instead of
 * propagating.
 */
class PromotionRepository(
    private val responseHandler: ResponseHandler, private val baseClient: BaseClient
) {
    suspend fun fetchHomePromoBanners(key: String): ApiResult<*> {
        return try {
            val useCache = true
            // Every fetch in this class asks for the authorized service with the cache flag set to
            // true before it makes the request.
            val api = baseClient.ensureAuthorizedService(ExternalPromotionsApi::class.java, useCache)
            val body = api.getHomePromoBanners(key)
            val promoBanners = QuanomexHomePromoBanners(
                fashion = body.fashion, grocery = body.grocery, home = body.home, seasonal = body.seasonal
            )
            // The four banner groups are saved as one JSON string, replacing the earlier value on
            // each successful fetch; if PreferencesHolder.prefs is null the write is skipped but
            // the banners are still returned.
            val jsonList = Gson().toJson(promoBanners)
            PreferencesHolder.prefs?.edit {
                putString("tag_quanomex_home_carusel_images", jsonList)
            }
            responseHandler.fromResponse(promoBanners)
        } catch (ex: Exception) {
            responseHandler.fromException(ex)
        }
    }

    suspend fun fetchOffersPromoBanners(key: String): ApiResult<*> {
        return try {
            val useCache = true
            val api = baseClient.ensureAuthorizedService(ExternalPromotionsApi::class.java, useCache)
            val body = api.getOffersPromo(key)
            val response = d_2.C(body)
            responseHandler.fromResponse(response)
        } catch (ex: Exception) {
            responseHandler.fromException(ex)
        }
    }

    suspend fun fetchStores(key: String): ApiResult<*> {
        return try {
            val useCache = true
            val api = baseClient.ensureAuthorizedService(ExternalPromotionsApi::class.java, useCache)
            val body = api.getStoresList(key)
            // The raw stores body is mapped with toDunnesStoresListResponse before it is wrapped,
            // so callers get the mapped type rather than the API body.
            val response = body.toDunnesStoresListResponse()
            responseHandler.fromResponse(response)
        } catch (ex: Exception) {
            responseHandler.fromException(ex)
        }
    }

    suspend fun fetchPromotions(key: String): ApiResult<*> {
        return try {
            val useCache = true
            val api = baseClient.ensureAuthorizedService(ExternalPromotionsApi::class.java, useCache)
            val body = api.getPromotions(key)
            // A null Promotions list gives a null promoBodyList, which skips the filtering and
            // saving below and leaves any list saved earlier in place.
            val promoBodyList = body.Promotions?.map {
                it.run {
                    QuanomexPromotion(
                        image = image,
                        shopNowImage = shopNowImage,
                        link = link,
                        anchor = anchor,
                        copy = copy,
                        client = client
                    )
                }
            }
            if (promoBodyList != null) {
                val user = UserStorage.getAvailableClients()
                val validPromotions = mutableListOf<QuanomexPromotion>()
                // With no availableClients, nothing is added and an empty JSON list overwrites the
                // saved promotions.
                user.availableClients?.let { clientIds ->
                    promoBodyList.forEach { quanomexPromotion ->
                        when {
                            // Branch order matters: a client-1 promotion whose id is also in
                            // clientIds is kept here without the address check. For example, with
                            // clientIds [2, 3] and promotions for clients 2, 1 and 5, client 2 is
                            // kept, client 1 is kept only if an address is stored, and client 5 is
                            // dropped.
                            quanomexPromotion.client in clientIds -> validPromotions += quanomexPromotion
                            // Client 1 promotions are also kept when a saved address exists
                            quanomexPromotion.client == 1 -> {
                                val gson = Gson()
                                val prefData = PreferencesHolder.prefs?.getString("address_data_consumer_wrong_air_code", null)
                                // Gson returns null for a null JSON string, so a missing
                                // preference counts as no address.
                                val addressData = gson.fromJson(prefData, Address::class.java)
                                val isValidAddress = addressData != null
                                if (isValidAddress) { validPromotions += quanomexPromotion }
                            }
                            else -> Unit
                        }
                    }
                }
                // Only the filtered list is saved, while the response below still carries the full
                // unfiltered promoBodyList.
                val array = Gson().toJson(validPromotions)
                PreferencesHolder.prefs?.edit {
                    putString("tag_available_promotions_for_user", array)
                }
            }
            responseHandler.fromResponse(promoBodyList)
        } catch (ex: Exception) {
            responseHandler.fromException(ex)
        }
    }

    suspend fun fetchShopNow(key: String): ApiResult<*> {
        return try {
            val useCache = true
            val api = baseClient.ensureAuthorizedService(ExternalPromotionsApi::class.java, useCache)
            val body = api.getShopNow(key)
            // Only the fashion group of the body is mapped and returned.
            val fashionList = body.fashion.map {
                it.run {
                    // ShopNow is built from positional arguments, so this order has to follow its
                    // constructor's parameter order.
                    ShopNow(image, link, copy, anchor, logo, tag)
                }
            }
            responseHandler.fromResponse(fashionList)
        } catch (ex: Exception) {
            responseHandler.fromException(ex)
        }
    }
}
