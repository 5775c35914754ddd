package app.coroutines

import kotlinx.coroutines.CoroutineScope
import app.remote.AuthRepositoryImpl
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.RegisterAsGuestRequestBody

/**
 * Registers as guest and delivers the result on the main thread.
 */
internal suspend fun CustomerApiClient.registerGuest(body: RegisterAsGuestRequestBody, callback: (ApiResult<*>) -> Unit) {
    // The cast throws unless dependency is an AuthRepositoryImpl.
    val result = (dependency as AuthRepositoryImpl).registerAsGuest(body)
    deliverGuestRegistration(callback, result)
}

/** The launch block the guest sign-up starts: registers the guest through the client. */
internal class GuestRegistrationFlow(
    private val client: CustomerApiClient,
    private val body: RegisterAsGuestRequestBody,
    private val callback: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) = client.registerGuest(body, callback)
}
