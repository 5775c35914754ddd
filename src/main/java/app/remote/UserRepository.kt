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
 * Every method builds its service with isToken = false and maps the remote model field by field
 * into the domain model before handleResponse wraps it in ApiResult.
 */
class UserRepository(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient,
) {

    suspend fun updateDateOfBirth(requestBody: DateOfBirthRequestBody): ApiResult<Response> {
        try {
            val service: ConsumerApi = baseClient.getService(ConsumerApi::class.java, isToken = false)
            // A null response from the service skips the mapping and reaches handleResponse as
            // null.
            val response = service.addDateOfBirth(requestBody)?.let {
                Response(
                    message = it.message,
                    success = it.success,
                    forceUpdate = it.forceUpdate
                )
            }
            return responseHandler.handleResponse(response)

        } catch (e: Exception) {
            // Any exception, including one thrown by getService, is split here into a repeat or an
            // error result from handleError.
            if (responseHandler.isRetryable(e)) {
                // A retryable error calls this method again with the same body and no count or
                // delay, so it repeats until the call succeeds or isRetryable returns false.
                return updateDateOfBirth(requestBody)
            } else {
                return responseHandler.handleError(e)
            }
        }
    }

    suspend fun updateUserDevice(requestBody: UserDeviceRequestBody): ApiResult<Response> {
        try {
            val service: ConsumerApi = baseClient.getService(ConsumerApi::class.java, isToken = false)
            val response = service.addUserDevice(requestBody)?.let {
                Response(
                    message = it.message,
                    success = it.success,
                    forceUpdate = it.forceUpdate
                )
            }
            return responseHandler.handleResponse(response)

        } catch (e: Exception) {
            if (responseHandler.isRetryable(e)) {
                return updateUserDevice(requestBody)
            } else {
                return responseHandler.handleError(e)
            }
        }
    }

    suspend fun updateUser(requestBody: UserRequestBody): ApiResult<Response> {
        try {
            val service: ConsumerApi = baseClient.getService(ConsumerApi::class.java, isToken = false)
            val response = service.editDetails(requestBody)?.let {
                Response(
                    message = it.message,
                    success = it.success,
                    forceUpdate = it.forceUpdate
                )
            }
            return responseHandler.handleResponse(response)

        } catch (e: Exception) {
            if (responseHandler.isRetryable(e)) {
                return updateUser(requestBody)
            } else {
                return responseHandler.handleError(e)
            }
        }
    }

    suspend fun getUserBalance(): ApiResult<UserBalance> {
        try {
            val service: ConsumerApi = baseClient.getService(ConsumerApi::class.java, isToken = false)
            val response = service.getUserData()?.let {
                UserBalance(
                    userData = it.userData,
                    currency = it.currency,
                    seeMembership = it.seeMembership,
                    seeReferal = it.seeReferal,
                    referal = it.referal
                )
            }
            return responseHandler.handleResponse(response)

        } catch (e: Exception) {
            if (responseHandler.isRetryable(e)) {
                return getUserBalance()
            } else {
                return responseHandler.handleError(e)
            }
        }
    }

    suspend fun getUser(): ApiResult<User> {
        // The same Gson instance writes the cache on success and reads it back on a retryable
        // failure, so both sides use one JSON shape of User.
        val gson = Gson()

        try {
            val service: ConsumerApi = baseClient.getService(ConsumerApi::class.java, isToken = false)
            val response = service.getUser()?.let {
                User(
                    iD = it.iD,
                    firstName = it.firstName,
                    lastName = it.lastName,
                    email = it.email,
                    mobileNumber = it.mobileNumber,
                    receiveSms = it.receiveSms,
                    isGuest = it.isGuest,
                    zipName = it.zipName,
                    dateOfBirth = it.dateOfBirth,
                    zipID = it.zipID,
                    userMembershipID = it.userMembershipID,
                    telmeNiaCardNumber = it.telmeNiaCardNumber,
                    userName = it.userName,
                    emailConfirmed = it.emailConfirmed,
                    digitalID = it.digitalID,
                    message = it.message,
                )
            }

            // Only a non-null user overwrites the cached copy; a null body leaves the previous
            // cache in place for the fallback below.
            response?.let {
                val stringResponse = gson.toJson(response)
                PreferencesHolder.prefs?.edit()?.putString("user_data_consumer", stringResponse)?.apply()
            }
            return responseHandler.handleResponse(response)

        } catch (e: Exception) {
            // Unlike the other methods, a retryable failure here does not call again but reads the
            // copy saved under "user_data_consumer", so offline callers still get the last user
            // seen.
            if (responseHandler.isRetryable(e)) {
                // Fall back to the user cached by the last successful request
                val stringResponse = PreferencesHolder.prefs?.getString("user_data_consumer", null)
                // If nothing has been cached, stringResponse is null; Gson's fromJson returns null
                // for null input, so handleResponse then gets null, the same as a missing body.
                val response = gson.fromJson(stringResponse, User::class.java)
                return responseHandler.handleResponse(response)
            } else {
                return responseHandler.handleError(e)
            }
        }
    }
}
