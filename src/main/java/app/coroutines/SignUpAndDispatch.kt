package app.coroutines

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
    val result = client.dependency.signUp(request)
    withContext(Dispatchers.Main) { onResult(result) }
}
