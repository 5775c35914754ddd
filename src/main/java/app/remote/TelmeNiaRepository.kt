/*
 * Calls the TelmeNia details endpoints to fetch the registration, submit it and post digital
 * vouchers, returning each outcome as an ApiResult built by ResponseHandler. Each call gets an
 * authorized service first. When the handler says an exception is recoverable, the method calls
 * itself again with the same argument. A successful registration submit also rewrites the user
 * JSON cached in preferences so that its names match what was sent.
 */
package app.remote

import com.google.gson.Gson
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.requestBody.DigitalVouchersRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import app.network.BaseClient
import app.network.ResponseHandler
import app.api.TelmeNiaDetailsApi
import app.result.ApiResult
import app.mapper.toTelmeNiaRegister
import prefs.PreferencesHolder

class TelmeNiaRepository(private val responseHandler: ResponseHandler,
                              private val baseClient: BaseClient) {

    // On failure the request is repeated as long as the response handler can recover from the error
    suspend fun fetchTelmeNiaRegister(): ApiResult<*> {
        return try {
            val service = baseClient.ensureAuthorizedService(TelmeNiaDetailsApi::class.java, false)
            // A null response skips toTelmeNiaRegister and passes null to fromResponse.
            val result = service.getDetails()?.toTelmeNiaRegister()
            responseHandler.fromResponse(result)
        } catch (ex: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(ex)) fetchTelmeNiaRegister()
            else responseHandler.fromException(ex)
        }
    }

    suspend fun submitTelmeNiaRegister(body: TelmeNiaRegisterRequestBody?): ApiResult<*> {
        return try {
            val service = baseClient.ensureAuthorizedService(TelmeNiaDetailsApi::class.java, false)
            val result = service.submitDetails(body)
            // This runs only after submitDetails returns without throwing, so a failed submit
            // leaves preferences untouched. An exception thrown here reaches the same catch and
            // retry logic.
            updateStoredUserName(body)
            responseHandler.fromResponse(result)
        } catch (ex: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(ex)) submitTelmeNiaRegister(body)
            else responseHandler.fromException(ex)
        }
    }

    suspend fun submitDigitalVouchers(body: DigitalVouchersRequestBody?): ApiResult<*> {
        return try {
            val service = baseClient.ensureAuthorizedService(TelmeNiaDetailsApi::class.java, false)

            val result = service.postDigitalVouchers(body)

            responseHandler.fromResponse(result)
        } catch (ex: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(ex)) submitDigitalVouchers(body)
            else responseHandler.fromException(ex)
        }
    }

    // Copies the submitted first and last name into the user stored in the preferences
    fun updateStoredUserName(body: TelmeNiaRegisterRequestBody?) {
        val gson = Gson()
        // Gson returns null for a null string, so with no preferences or no stored user nothing is
        // written back.
        val user = gson.fromJson(
            PreferencesHolder.prefs?.getString("user_data_consumer", null),
            User::class.java
        )
        // A null body clears both stored names to null.
        user?.firstName = body?.FirstName
        user?.lastName = body?.LastName
        user?.also {
            val json = Gson().toJson(it)
            PreferencesHolder.prefs?.let { prefs ->
                val editor = prefs.edit()
                editor.putString("user_data_consumer", json)
                // apply saves the edit in the background without waiting for the disk write.
                editor.apply()
            }
        }
    }
}
