/*
 * Wraps OrderRatingApi calls: fetching the order that awaits a rating, submitting a rating with
 * tag IDs, and skipping a rating. Each method gets the service from BaseClient on every call, maps
 * the reply to a domain model and wraps it with ResponseHandler.fromResponse. Exceptions go to the
 * handler: when shouldRetryAfterRefresh approves, the method calls itself again with the same
 * arguments, otherwise fromException builds the failed result.
 */
package app.remote

import eu.garlatra.customer.domain.models.OrderForRateResponse
import eu.garlatra.customer.domain.requestBody.TalbeNoRequestBody
import app.network.BaseClient
import app.network.ResponseHandler
import app.api.OrderRatingApi
import app.result.ApiResult
import app.mapper.toOrderForRateResponse

class TalbeNoRepository(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {
    suspend fun fetchOrderForRate(): ApiResult<OrderForRateResponse> {
        return try {
            val api = baseClient.ensureAuthorizedService(OrderRatingApi::class.java, false)
            // A null reply skips the mapper, so null is passed to fromResponse.
            responseHandler.fromResponse(api.getOrderForRate()?.toOrderForRateResponse())
        } catch (exception: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(exception)) {
                return fetchOrderForRate()
            } else {
                return responseHandler.fromException(exception)
            }
        }
    }

    suspend fun talbeNoWithTags(
        requestBody: TalbeNoRequestBody,
        rateTagIDs: List<Int>
    ): ApiResult<eu.garlatra.customer.domain.models.Response?> {
        return try {
            // Writes the tags into the caller's own request body before the call; a retry sets the
            // same list again, so the body that is sent stays the same.
            requestBody.RateTagIDs = rateTagIDs
            val api = baseClient.ensureAuthorizedService(OrderRatingApi::class.java, false)
            responseHandler.fromResponse(
                api.rateOrder(requestBody)?.let {
                    // Only message, success and forceUpdate are carried over into the domain
                    // Response, and a null reply stays null.
                    eu.garlatra.customer.domain.models.Response(
                        it.message,
                        it.success,
                        it.forceUpdate
                    )
                })
        } catch (exception: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(exception)) {
                return talbeNoWithTags(
                    requestBody,
                    rateTagIDs
                )
            } else {
                return responseHandler.fromException(exception)
            }
        }
    }

    suspend fun talbeNo(
        requestBody: TalbeNoRequestBody
    ): ApiResult<eu.garlatra.customer.domain.models.Response?> {
        return try {
            // The body is sent as given; unlike talbeNoWithTags, this method does not touch
            // RateTagIDs.
            val api = baseClient.ensureAuthorizedService(OrderRatingApi::class.java, false)
            responseHandler.fromResponse(
                api.skipOrderRating(requestBody)
                    ?.let {
                        eu.garlatra.customer.domain.models.Response(
                            it.message,
                            it.success,
                            it.forceUpdate
                        )
                    })
        } catch (exception: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(exception)) {
                return talbeNo(requestBody)
            } else {
                return responseHandler.fromException(exception)
            }
        }
    }
}
