package app.coroutines

import kotlinx.coroutines.CoroutineScope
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
        QuanomexVerifyEmailRequestBody(email, password, otp)
    )

    withContext(Dispatchers.Main) {
        verifyEmailCallback(callback, result)
    }
}

/** The launch block the email verification starts. */
class VerifyEmailLambda(
    private val api: CustomerApiClient,
    private val email: String,
    private val password: String,
    private val otp: String,
    private val callback: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) = verifyEmail(api, email, password, otp, callback)
}
