/*
 * Removes additional products through an authorized API client and turns the reply, or any thrown
 * exception, into an ApiResult via ResponseHandler, calling itself again when the handler approves
 * a retry.
 */
package app.remote

import app.api.AdditionalProductsApi
import eu.garlatra.customer.domain.models.AdditionalProduct
import eu.garlatra.customer.domain.requestBody.AdditionalProductsRequestBody
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult

class AdditionalProductsService(private val responseHandler: ResponseHandler,
                                private val baseClient: BaseClient) {
    /**
     * Sends the additional products request and maps the response, if any.
     */
    suspend fun removeAdditionalProducts(
        body: AdditionalProductsRequestBody
    ): ApiResult<AdditionalProduct> {
        return try {
            val serviceClient = baseClient.ensureAuthorizedService(AdditionalProductsApi::class.java, false)
            val result =
                serviceClient.removeAdditionalProducts(body)?.let {
                    AdditionalProduct(it.Message,it.DeletedProductIDs,
                        it.RedirectToCart)
                }
            responseHandler.fromResponse(result, null)
        } catch (e: Exception) {
            // The retry recurses with the same body and requests a fresh service client, and its
            // result is returned unchanged.
            if (responseHandler.shouldRetryAfterRefresh(e))
                removeAdditionalProducts(body)
            else
                responseHandler.fromException(e)
        }
    }
}
