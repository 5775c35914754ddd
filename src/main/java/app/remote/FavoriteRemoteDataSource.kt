/*
 * Calls the favorites endpoints of FavoriteApi and turns each outcome into an ApiResult. Every
 * method gets the service from BaseClient.ensureAuthorizedService, makes one call, maps the reply
 * into a domain model and passes it to ResponseHandler.fromResponse. Exceptions go back to
 * ResponseHandler: when shouldRetryAfterRefresh returns true, the same method runs again with the
 * same arguments; otherwise fromException builds the result.
 */
package app.remote

import app.api.FavoriteApi
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import app.mapper.toFavoriteResponse
import eu.garlatra.customer.domain.models.FavoriteAddOrRemoveResponse
import eu.garlatra.customer.domain.requestBody.FavoriteRequestBody
import javax.inject.Inject

class FavoriteRemoteDataSource @Inject constructor(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {
    suspend fun getFavorite(page: Int, perPage: Int): ApiResult<*> {
        return try {
            val response = baseClient.ensureAuthorizedService(
                FavoriteApi::class.java, false
            ).getFavorites(page, perPage)
            // The list body is mapped with toFavoriteResponse, while the response message is
            // passed separately as the second argument.
            responseHandler.fromResponse(response.toFavoriteResponse(), response.message)
        } catch (ex: Exception) {
            // The retry is recursive, so how many times it repeats depends only on what
            // shouldRetryAfterRefresh answers.
            if (responseHandler.shouldRetryAfterRefresh(ex)) getFavorite(page, perPage)
            else responseHandler.fromException(ex)
        }
    }

    suspend fun addFavorite(favoriteRequestBody: FavoriteRequestBody?): ApiResult<*> {
        return try {
            val response = baseClient.ensureAuthorizedService(
                FavoriteApi::class.java, false
            ).addFavorite(favoriteRequestBody)
            // A null reply yields null data; the message is kept inside
            // FavoriteAddOrRemoveResponse, so the separate message argument is null.
            responseHandler.fromResponse(
                response?.let {
                    FavoriteAddOrRemoveResponse(it.productId, it.message)
                }, null
            )
        } catch (ex: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(ex)) addFavorite(favoriteRequestBody)
            else responseHandler.fromException(ex)
        }
    }

    suspend fun removeFavorite(favoriteRequestBody: FavoriteRequestBody?): ApiResult<*> {
        return try {
            val response = baseClient.ensureAuthorizedService(
                FavoriteApi::class.java, false
            ).removeFavorite(favoriteRequestBody)
            responseHandler.fromResponse(
                response?.let {
                    FavoriteAddOrRemoveResponse(it.productId, it.message)
                }, null
            )
        } catch (ex: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(ex)) removeFavorite(favoriteRequestBody)
            else responseHandler.fromException(ex)
        }
    }
}
