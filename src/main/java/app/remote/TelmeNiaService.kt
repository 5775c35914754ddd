/*
 * Turns three TelmeNiaApi calls (check, register, validate) into ApiResult values, with one shared
 * pattern. Each method gets the API from baseClient on every call, runs the request, maps any
 * returned entity to a domain model, and passes the result to responseHandler.fromResponse. Any
 * exception goes to shouldRetryAfterRefresh: if it returns true, the method runs again with the
 * same request body; otherwise fromException turns the exception into the result.
 */
package app.remote

import app.mapper.toValidateTelmeNiaResponse
import app.mapper.toTelmeNiaCheck
import app.api.TelmeNiaApi
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import eu.garlatra.customer.data.entities.ValidateTelmeNiaResponseEntity
import eu.garlatra.customer.data.entities.TelmeNiaCheckEntity
import eu.garlatra.customer.domain.models.ValidateTelmeNiaResponse
import eu.garlatra.customer.domain.models.TelmeNiaCheck
import eu.garlatra.customer.domain.requestBody.TelmeNiaCheckRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaValidateRequestBody

class TelmeNiaService(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {

    suspend fun checkTelmeNia(requestBody: TelmeNiaCheckRequestBody): ApiResult<TelmeNiaCheck?> {
        return try {
            val telmeNiaApi = baseClient.ensureAuthorizedService(TelmeNiaApi::class.java, false)
            // The safe call skips mapping when check returns null, so fromResponse receives null,
            // which the nullable TelmeNiaCheck return type allows.
            val response = telmeNiaApi.check(requestBody)?.toTelmeNiaCheck()
            responseHandler.fromResponse(response)
        } catch (e: Exception) {
            // Retries the same request when the handler decides the failure is recoverable
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                // The retry starts from the top of the method, so it fetches the API from
                // baseClient again, and its outcome becomes this call's result.
                checkTelmeNia(requestBody)
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    suspend fun registerTelmeNia(requestBody: TelmeNiaRegisterRequestBody): ApiResult<Unit> {
        return try {
            val telmeNiaApi = baseClient.ensureAuthorizedService(TelmeNiaApi::class.java, false)
            // Unlike the other two methods, the register response goes to fromResponse without any
            // mapping.
            val response = telmeNiaApi.register(requestBody)
            responseHandler.fromResponse(response)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                registerTelmeNia(requestBody)
            } else {
                responseHandler.fromException(e)
            }
        }
    }

    suspend fun validateTelmeNia(requestBody: TelmeNiaValidateRequestBody): ApiResult<ValidateTelmeNiaResponse?> {
        return try {
            val telmeNiaApi = baseClient.ensureAuthorizedService(TelmeNiaApi::class.java, false)
            // As in checkTelmeNia, a null from validate reaches fromResponse unmapped.
            val response = telmeNiaApi.validate(requestBody)?.toValidateTelmeNiaResponse()
            responseHandler.fromResponse(response)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                validateTelmeNia(requestBody)
            } else {
                responseHandler.fromException(e)
            }
        }
    }
}
