package app.coroutines

import app.remote.AuthRepositoryImpl
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.RegisterAsGuestRequestBody

/**
 * Registers as guest and delivers the result on the main thread.
 */
internal suspend fun RegistrationClient.registerGuest(body: RegisterAsGuestRequestBody, callback: (ApiResult<*>) -> Unit) {
    // The cast throws unless dependency is an AuthRepositoryImpl.
    val result = (dependency as AuthRepositoryImpl).registerAsGuest(body)
    deliverGuestRegistration(callback, result)
}
