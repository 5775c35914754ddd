package repository

import app.coroutines.CustomerApiClient
import app.coroutines.signUp
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

/**
 * The Quanomex e-mail sign-up's request (its register button): app.coroutines.signUp, which hands
 * the result to the callback on the main thread.
 */
class SignInTask(
    private val identityUseCase: CustomerApiClient,
    private val email: String,
    private val password: String,
    private val onResult: (ApiResult<*>) -> Unit,
    // The null its starter passes after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = signUp(identityUseCase, email, password, onResult)
}
