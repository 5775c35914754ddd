package app.usecases

import app.coroutines.LoadAndDispatchLambda
import app.result.ApiResult
import app.usecase.CheckoutUseCase
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the signed-in user's account details again (ActionDispatcher 0 on the account details
 * screen); the result goes to [onResult] on the main dispatcher.
 */
class AccountRequestTask(
    private val useCase: CheckoutUseCase,
    private val onResult: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LoadAndDispatchLambda(useCase, onResult).invoke(scope)
    }
}
