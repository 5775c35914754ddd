/*
 * Requests and checks phone verification codes through an authorized PhoneVerificationApi service
 * from BaseClient, and turns each reply into an ApiResult through ResponseHandler. Both network
 * methods copy message, success and forceUpdate into a new Response. On an exception, they repeat
 * the same call if the handler allows it; otherwise the handler converts the exception. A
 * successful check also writes the verified number into the cached user JSON in preferences.
 */
package app.remote

import app.api.PhoneVerificationApi
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import prefs.PreferencesHolder
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.requestBody.PhoneVerificationRequestBody

class PhoneVerifier(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {
    suspend fun fetchByCode(code: String): ApiResult<Response?> {
        return try {
            val api = baseClient.ensureAuthorizedService(PhoneVerificationApi::class.java, false)
            val response =  api.sendPhoneVerificationCode(code)

            // A null API reply is passed on as a null Response rather than raising an error.
            return responseHandler.fromResponse(response?.let {
                Response(
                    message = it.message,
                    success = it.success,
                    forceUpdate = it.forceUpdate
                )
            }, null)
        } catch (exception: Exception) {
            // Recursion repeats the whole request, including fetching the service again, with the
            // same code.
            if (responseHandler.shouldRetryAfterRefresh(exception))
                fetchByCode(code)
            else
                responseHandler.fromException(exception)
        }
    }

    suspend fun verifyPhoneNumber(userPhoneVerificationBody: PhoneVerificationRequestBody): ApiResult<Response?> {
        return try {
            val api = baseClient.ensureAuthorizedService(PhoneVerificationApi::class.java, false)
            val response = api.checkPhoneVerificationCode(userPhoneVerificationBody)

            // Comparing with true means a null reply, or a null or false success, leaves the
            // stored user untouched.
            if(response?.success == true)
                updateStoredMobileNumber(userPhoneVerificationBody.UserPhoneNumber)

            return responseHandler.fromResponse(response?.let {
                Response(
                    message = it.message,
                    success = it.success,
                    forceUpdate = it.forceUpdate
                )
            }, null)
        } catch (exception: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(exception))
                verifyPhoneNumber(userPhoneVerificationBody)
            else
                responseHandler.fromException(exception)
        }
    }

    fun updateStoredMobileNumber(mobileNumber: String) {
        val gson = Gson()
        val json = PreferencesHolder.prefs?.getString("user_data_consumer", null)
        // Gson returns null for null JSON, so when no user is stored nothing is written.
        val user = gson.fromJson(json, User::class.java)
        if (user != null) {
            user.mobileNumber = mobileNumber
            val updatedJson = Gson().toJson(user)
            PreferencesHolder.prefs?.edit()?.apply {
                putString("user_data_consumer", updatedJson)
                // apply() saves asynchronously, so an immediate re-read in another process may not
                // yet see the new number.
                apply()
            }
        }
    }
}
