package app.coroutines

import app.api.AuthApi
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.SignUpRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Submits the sign-up request once; the result, success or failure, goes to onResult on Main.
 */
suspend fun CoroutineScope.signUpAndDispatch(
    client: CustomerApiClient,
    request: SignUpRequestBody,
    onResult: (ApiResult<*>) -> Unit
) {
    val result = (client.dependency as AuthApi).signUp(request)
    withContext(Dispatchers.Main) { onResult(result) }
}

/** The launch block the sign-up starts: registers the user through the client. */
class SignUpAndDispatch(
    private val client: CustomerApiClient,
    private val request: SignUpRequestBody,
    private val onResult: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) = scope.signUpAndDispatch(client, request, onResult)
}
