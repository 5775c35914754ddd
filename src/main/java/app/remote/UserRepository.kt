/*
 * Wraps the consumer user endpoints so that each call returns an ApiResult instead of throwing.
 * Every method follows the same path. It gets an authorized ConsumerApi service from baseClient,
 * calls one endpoint, copies the reply into a domain model and passes it to
 * responseHandler.fromResponse. A null reply stays null and reaches fromResponse as null. When an
 * exception occurs and shouldRetryAfterRefresh approves, four methods repeat themselves, while
 * getUser returns the user it cached in preferences instead.
 */
package app.remote

import app.api.ConsumerApi
import app.network.BaseClient
import app.network.ResponseHandler
import prefs.PreferencesHolder
import app.result.ApiResult
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.UserBalance
import eu.garlatra.customer.domain.requestBody.DateOfBirthRequestBody
import eu.garlatra.customer.domain.requestBody.UserDeviceRequestBody
import eu.garlatra.customer.domain.requestBody.UserRequestBody

/**
 * Holds no state beyond its two collaborators, so its methods can be called in any order; only
 * getUser reads or writes shared preferences.
 */
class UserRepository(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient,
) {

    /**
     * Maps the addDateOfBirth reply into a Response that keeps only message, success and
     * forceUpdate.
     */
    suspend fun updateDateOfBirth(requestBody: DateOfBirthRequestBody): ApiResult<Response> {
        try {
            // Fetching the service inside the try means a failure to get it also goes through the
            // retry check below.
            val service: ConsumerApi = baseClient.ensureAuthorizedService(ConsumerApi::class.java, force = false)
            val response = service.addDateOfBirth(requestBody)?.let {
                Response(
                    message = it.message,
                    success = it.success,
                    forceUpdate = it.forceUpdate
                )
            }
            return responseHandler.fromResponse(response)

        } catch (e: Exception) {
            // The retry re-enters the method from the top and fetches the service again, so the
            // number of attempts depends only on how often shouldRetryAfterRefresh returns true.
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                return updateDateOfBirth(requestBody)
            } else {
                return responseHandler.fromException(e)
            }
        }
    }

    /**
     * Same flow as updateDateOfBirth, applied to the addUserDevice endpoint.
     */
    suspend fun updateUserDevice(requestBody: UserDeviceRequestBody): ApiResult<Response> {
        try {
            val service: ConsumerApi = baseClient.ensureAuthorizedService(ConsumerApi::class.java, force = false)
            val response = service.addUserDevice(requestBody)?.let {
                Response(
                    message = it.message,
                    success = it.success,
                    forceUpdate = it.forceUpdate
                )
            }
            return responseHandler.fromResponse(response)

        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                return updateUserDevice(requestBody)
            } else {
                return responseHandler.fromException(e)
            }
        }
    }

    /**
     * Same flow as updateDateOfBirth, applied to the editDetails endpoint.
     */
    suspend fun updateUser(requestBody: UserRequestBody): ApiResult<Response> {
        try {
            val service: ConsumerApi = baseClient.ensureAuthorizedService(ConsumerApi::class.java, force = false)
            val response = service.editDetails(requestBody)?.let {
                Response(
                    message = it.message,
                    success = it.success,
                    forceUpdate = it.forceUpdate
                )
            }
            return responseHandler.fromResponse(response)

        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                return updateUser(requestBody)
            } else {
                return responseHandler.fromException(e)
            }
        }
    }

    /**
     * Copies the getter values of the getUserData reply into UserBalance, and keeps the getter
     * names as they stand.
     */
    suspend fun getUserBalance(): ApiResult<UserBalance> {
        try {
            val service: ConsumerApi = baseClient.ensureAuthorizedService(ConsumerApi::class.java, force = false)
            val response = service.getUserData()?.let {
                UserBalance(
                    userData = it.getUserData(),
                    currency = it.getCurrency(),
                    seeMembership = it.getSeeMembership(),
                    seeReferral = it.getSeeReferal(),
                    referral = it.getReferal()
                )
            }
            return responseHandler.fromResponse(response)

        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                return getUserBalance()
            } else {
                return responseHandler.fromException(e)
            }
        }
    }

    /**
     * One Gson instance per call serves both to write the cache on success and to read it back on
     * failure.
     */
    suspend fun getUser(): ApiResult<User> {
        val gson = Gson()

        try {
            val service: ConsumerApi = baseClient.ensureAuthorizedService(ConsumerApi::class.java, force = false)
            val response = service.getUser()?.let {
                User(
                    id = it.ID,
                    firstName = it.FirstName,
                    lastName = it.LastName,
                    email = it.Email,
                    mobileNumber = it.MobileNumber,
                    receiveSms = it.ReceiveSms,
                    isGuest = it.IsGuest,
                    zipName = it.ZipName,
                    dateOfBirth = it.DateOfBirth,
                    zipID = it.ZipID,
                    userMembershipID = it.UserMembershipID,
                    telmeNiaCardNumber = it.TelmeNiaCardNumber,
                    userName = it.UserName,
                    emailConfirmed = it.EmailConfirmed,
                    digitalId = it.DigitalID,
                    message = it.message,
                )
            }

            // Only a non-null mapped user is cached, so a null reply leaves the previously stored
            // JSON in place.
            response?.let {
                val stringResponse = gson.toJson(response)
                // If PreferencesHolder.prefs is null, the safe calls skip caching without error,
                // and apply does not wait for the write to finish.
                PreferencesHolder.prefs?.edit()?.putString("user_data_consumer", stringResponse)?.apply()
            }
            return responseHandler.fromResponse(response)

        } catch (e: Exception) {
            // Unlike the other methods, this branch sends no second request and answers from the
            // cache instead.
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                // Fall back to the user cached by the last successful request
                val stringResponse = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                // When nothing is cached, getString returns null and Gson's fromJson returns null
                // for a null string, so fromResponse receives null.
                val response = gson.fromJson(stringResponse, User::class.java)
                return responseHandler.fromResponse(response)
            } else {
                // Any exception the handler does not flag for retry is turned into the error
                // result here.
                return responseHandler.fromException(e)
            }
        }
    }
}
