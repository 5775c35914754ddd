package repository

import app.coroutines.CustomerApiClient
import app.coroutines.SuspendingFunctionLambda
import app.coroutines.signUp
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

/**
 * The email sign-up of the Quanomex sign-up screen (ClickActionListener 11): the new email and
 * password are registered (app.coroutines.signUp, Register2); the answer goes to the callback on
 * the main dispatcher, and on success the screen opens the verification.
 */
class SignInTask(
    private val repository: CustomerApiClient,
    private val email: String,
    private val password: String,
    private val callback: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) = signUp(repository, email, password, callback)
}
