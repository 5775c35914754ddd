/*
 * Fetches referral details through ReferralApi, copies the `referals` part of the reply into the
 * domain Referal model, and wraps it with ResponseHandler.fromResponse. Any exception goes to the
 * handler: if shouldRetryAfterRefresh accepts it, the whole fetch runs again from the start,
 * otherwise fromException builds the failed ApiResult.
 */
package app.remote

import eu.garlatra.customer.domain.models.Referal
import app.network.BaseClient
import app.network.ResponseHandler
import app.api.ReferralApi
import app.result.ApiResult

class ReferralRepository(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {
    suspend fun fetchReferal(): ApiResult<Referal> {
        return try {
            val api = baseClient.ensureAuthorizedService(ReferralApi::class.java, false)
            responseHandler.fromResponse(api.getConsumerReferrals().run {
                // Fields are passed by position, so their order must match the Referal
                // constructor's parameters.
                eu.garlatra.customer.domain.models.Referal(
                    referals.ID,
                    referals.UserID,
                    referals.Count,
                    referals.ReferalCode,
                    referals.Url,
                    referals.Email,
                    referals.IsOrdered,
                    referals.Currency,
                    referals.ConsumerBonus,
                    referals.ReferConsumerBonus,
                    referals.Earned,
                    referals.UserName,
                    referals.CountryId,
                    referals.ReferalMessage,
                    referals.MaxReferals
                )
            })
        } catch (exception: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(exception)) {
                // The retry recurses with no counter, so it ends only when a call succeeds or the
                // handler declines the exception.
                return fetchReferal()
            } else {
                return responseHandler.fromException(exception)
            }
        }
    }
}
