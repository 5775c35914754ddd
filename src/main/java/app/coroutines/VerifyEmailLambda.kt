package app.coroutines

import app.api.AuthApi
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.QuanomexVerifyEmailRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Verifies the email with the OTP; the result reaches the callback on the main thread through
 * verifyEmailCallback.
 */
suspend fun verifyEmail(
    api: CustomerApiClient,
    email: String,
    password: String,
    otp: String,
    callback: (ApiResult<*>) -> Unit
) {
    // This throws if dependency is not an AuthApi, and then the callback is skipped.
    val authApi = api.dependency as AuthApi

    val result = authApi.verifyEmail(
        QuanomexVerifyEmailRequestBody(email = email, password = password, otp = otp)
    )

    withContext(Dispatchers.Main) {
        verifyEmailCallback(callback, result)
    }
}
