/*
 * Sends a favorite-instructions body to ProductInstructionsApi through an authorized service from
 * BaseClient. It maps the returned entity into a Response model and lets ResponseHandler wrap it
 * as an ApiResult.
 */
package app.remote

import app.api.ProductInstructionsApi
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.requestBody.FavoriteInstructionsRequestBody

class FavoriteInstructionsRepository constructor(private val responseHandler: ResponseHandler, private val baseClient: BaseClient) {

    suspend fun saveFavoriteInstructions(requestBody: FavoriteInstructionsRequestBody): ApiResult<Response?> =
        try {
            val entity: ResponseEntity? = baseClient.ensureAuthorizedService(ProductInstructionsApi::class.java).updateProductInstructions(requestBody)
            // A null entity yields a null response, which is still handed to fromResponse.
            val response = entity?.let { Response(it.message, it.success, it.forceUpdate) }
            responseHandler.fromResponse(response)
        } catch (e: Exception) {
            // When shouldRetryAfterRefresh returns true, the whole call runs again recursively
            // with the same body; otherwise fromException builds the failure result.
            if (responseHandler.shouldRetryAfterRefresh(e)) saveFavoriteInstructions(requestBody) else responseHandler.fromException(e)
        }
}
