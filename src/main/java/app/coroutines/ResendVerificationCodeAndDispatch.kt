/*
 * Builds a resend-verification request from the phone and code, sends it through the client's
 * dependency, and passes the result to the callback on the main dispatcher.
 */
package app.coroutines

import app.api.AuthApi
import app.remote.AuthRepositoryImpl
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.ResendVerificationCodeRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResendVerificationCodeAndDispatch(
    private val api: CustomerApiClient,
    private val phone: String,
    private val code: String,
    private val callback: (ApiResult<*>) -> Unit
) {
    suspend fun invoke() {
        // Two casts must hold: dependency must be an AuthApi, and that same object must also be an
        // AuthRepositoryImpl, or a ClassCastException is thrown.
        val repo = api.dependency as AuthApi

        // The resend call is only available on the concrete implementation.
        val result = (repo as AuthRepositoryImpl).resendVerificationCode(
            ResendVerificationCodeRequestBody(phone, code)
        )

        withContext(Dispatchers.Main) {
            // The callback is reached only after the resend call returns.
            InvokeResendCallback(callback, result).invoke()
        }
    }
}
