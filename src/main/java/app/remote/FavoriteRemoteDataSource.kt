package app.remote

import app.api.FavoriteApi
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import app.utils.toFavoriteResponse
import eu.garlatra.customer.domain.models.FavoriteAddOrRemoveResponse
import eu.garlatra.customer.domain.requestBody.FavoriteRequestBody
import javax.inject.Inject

class FavoriteRemoteDataSource @Inject constructor(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {
    suspend fun getFavorite(page: Int, perPage: Int): ApiResult<*> {
        return try {
            val response = baseClient.getService(
                FavoriteApi::class.java, false
            ).getFavorites(page, perPage)
            // Both the mapped body and the response message go to handleSuccess, unlike add and
            // remove, which pass null as the message.
            responseHandler.handleSuccess(response.toFavoriteResponse(), response.message)
        } catch (ex: Exception) {
            // Retries by calling itself with the same page and perPage, with no retry count here,
            // so the number of attempts is bounded only by when shouldRetry returns false.
            if (responseHandler.shouldRetry(ex)) getFavorite(page, perPage)
            else responseHandler.handleError(ex)
        }
    }

    suspend fun addFavorite(favoriteRequestBody: FavoriteRequestBody?): ApiResult<*> {
        return try {
            val response = baseClient.getService(
                FavoriteApi::class.java, false
            ).addFavorite(favoriteRequestBody)
            responseHandler.handleSuccess(
                response?.let {
                    // A null response body yields a null payload to handleSuccess instead of an
                    // error; message is taken from the body, not the HTTP response.
                    FavoriteAddOrRemoveResponse(it.productId, it.message)
                }, null
            )
        } catch (ex: Exception) {
            // The same request body is resent on retry, so the add may reach the server more than
            // once.
            if (responseHandler.shouldRetry(ex)) addFavorite(favoriteRequestBody)
            else responseHandler.handleError(ex)
        }
    }

    suspend fun removeFavorite(favoriteRequestBody: FavoriteRequestBody?): ApiResult<*> {
        return try {
            val response = baseClient.getService(
                FavoriteApi::class.java, false
            ).removeFavorite(favoriteRequestBody)
            responseHandler.handleSuccess(
                response?.let {
                    FavoriteAddOrRemoveResponse(it.productId, it.message)
                }, null
            )
        } catch (ex: Exception) {
            if (responseHandler.shouldRetry(ex)) removeFavorite(favoriteRequestBody)
            else responseHandler.handleError(ex)
        }
    }
}
