/*
 * Wraps membership calls on the remote API in one repeated pattern. Each method gets an authorized
 * MembershipApi service from baseClient, calls one endpoint, copies the raw reply into a domain
 * model, and hands it to responseHandler.fromResponse to build an ApiResult. Any exception goes
 * back to responseHandler. If shouldRetryAfterRefresh accepts it, the same method runs again with
 * the same arguments and that result is returned; otherwise failure wraps the exception. The
 * repository keeps no state beyond the two collaborators passed to its constructor.
 */
package app.remote

import app.api.MembershipApi
import app.mapper.toMembershipData
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import eu.garlatra.customer.domain.models.BecomeMemberResponse
import eu.garlatra.customer.domain.models.MembershipBillingDetails
import eu.garlatra.customer.domain.models.MembershipData
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.UserMembership
import eu.garlatra.customer.domain.models.UserMembershipBody
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody

class MembershipRepository(val responseHandler: ResponseHandler, val baseClient: BaseClient) {
    suspend fun becomeMember(body: MembershipRequestBody): ApiResult<BecomeMemberResponse> {
        return try {
            // Every method here asks ensureAuthorizedService for MembershipApi with the same false
            // argument. A null reply skips the mapping below, so a null result reaches
            // fromResponse.
            val response = baseClient.ensureAuthorizedService(
                MembershipApi::class.java, false
            ).addUserMembership(body)
            val result = response?.let {
                BecomeMemberResponse(
                    it.message,
                    it.UserMembershipID,
                    it.ID,
                    it.PaymentIntentUrl,
                    it.RequiresAction
                )
            }
            // The server message is passed as the second argument here and in checkVersion; the
            // other methods pass null instead.
            responseHandler.fromResponse(result, response?.message)
        } catch (ex: Exception) {
            // A retry re-enters this method from the top, so the whole request body is sent again
            // after the refresh and the retried call's result is returned as is.
            if (responseHandler.shouldRetryAfterRefresh(ex)) becomeMember(body)
            else responseHandler.failure<BecomeMemberResponse>(ex)
        }
    }

    suspend fun checkVersion(): ApiResult<Response> {
        return try {
            val response = baseClient.ensureAuthorizedService(
                MembershipApi::class.java, false
            ).cancelUserMembership()
            // Takes the reply of cancelUserMembership and copies its message, success and
            // forceUpdate fields into Response.
            val result = response?.let { Response(it.message, it.success, it.forceUpdate) }
            responseHandler.fromResponse(result, response?.message)
        } catch (ex: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(ex)) checkVersion()
            else responseHandler.failure<Response>(ex)
        }
    }

    suspend fun cancelMembership(body: MembershipRequestBody): ApiResult<Response> {
        return try {
            val response = baseClient.ensureAuthorizedService(
                MembershipApi::class.java, false
            ).changeMembership(body)
            val result = response?.let { Response(it.message, it.success, it.forceUpdate) }
            // Only the mapped Response reaches fromResponse, since null stands in for the server
            // message.
            responseHandler.fromResponse(result, null)
        } catch (ex: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(ex)) cancelMembership(body)
            else responseHandler.failure<Response>(ex)
        }
    }

    suspend fun updateMembership(body: MembershipRequestBody): ApiResult<Response> {
        return try {
            val response = baseClient.ensureAuthorizedService(
                MembershipApi::class.java, false
            ).changeMembershipPaymentMethod(body)
            val result = response?.let { Response(it.message, it.success, it.forceUpdate) }
            responseHandler.fromResponse(result, null)
        } catch (ex: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(ex)) updateMembership(body)
            else responseHandler.failure<Response>(ex)
        }
    }

    suspend fun getBillingDetails(): ApiResult<List<MembershipBillingDetails>?> {
        return try {
            val response = baseClient.ensureAuthorizedService(
                MembershipApi::class.java, false
            ).getBillingDetails()?.billingDetails?.run {
                // Each billing entry maps one to one into MembershipBillingDetails and keeps its
                // order. An empty list stays empty, and a null reply or null billingDetails yields
                // a null list.
                this.map {
                    MembershipBillingDetails(it.Type, it.Price, it.Date, it.Status)
                }
            }
            responseHandler.fromResponse(response, null)
        } catch (ex: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(ex)) getBillingDetails()
            else responseHandler.failure<List<MembershipBillingDetails>?>(ex)
        }
    }

    suspend fun getMembershipData(): ApiResult<MembershipData> {
        return try {
            val response = baseClient.ensureAuthorizedService(
                MembershipApi::class.java, false
            ).getMemberships()
            // Unlike the other methods, there is no null-safe call here: toMembershipData is
            // applied directly to the reply.
            val result = response.toMembershipData()
            responseHandler.fromResponse(result, null)
        } catch (ex: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(ex)) getMembershipData()
            else responseHandler.failure<MembershipData>(ex)
        }
    }

    suspend fun getUserMembership(): ApiResult<UserMembershipBody> {
        return try {
            val response = baseClient.ensureAuthorizedService(
                MembershipApi::class.java, false
            ).getUserMembership()
            val result = response?.let {
                UserMembershipBody(
                    it.membership?.run {
                        UserMembership(
                            ID, MembeshipName, MembershipDetails,
                            StartDate, EndDate, Months, CancellationMessage, Status
                        )
                    },
                    it.message
                )
            }
            responseHandler.fromResponse(result, null)
        } catch (ex: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(ex)) getUserMembership()
            else responseHandler.failure<UserMembershipBody>(ex)
        }
    }
}
