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
            val api = baseClient.getApi(ReferralApi::class.java, false)
            // Unlike the rating calls, the result is not null-checked; every field is read from
            // the nested referals object and copied into Referal in constructor order.
            responseHandler.successResult(api.getConsumerReferrals().run {
                eu.garlatra.customer.domain.models.Referal(
                    referals.id,
                    referals.userID,
                    referals.count,
                    referals.referalCode,
                    referals.url,
                    referals.email,
                    referals.isOrdered,
                    referals.currency,
                    referals.consumerBonus,
                    referals.referConsumerBonus,
                    referals.earned,
                    referals.userName,
                    referals.countryId,
                    referals.referalMessage,
                    referals.maxReferals
                )
            })
        } catch (exception: Exception) {
            // As with the rating calls, a retry recurses without a limit until shouldRetry
            // declines.
            if (responseHandler.shouldRetry(exception)) {
                return fetchReferal()
            } else {
                return responseHandler.errorResult(exception)
            }
        }
    }
}
