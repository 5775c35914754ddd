package app.coroutines

import app.dispatch.DispatcherProvider
import app.remote.PaymentMethodRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Adding a card starts with a Stripe setup intent from the server (its client secret confirms the
 * card); the answer goes to [onResult] on the main dispatcher.
 */
class AddPaymentMethodTask(
    private val repository: ApiDispatcher,
    private val onResult: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = (repository.source as PaymentMethodRepository).createSetupIntent()
        withContext(DispatcherProvider.main) { onResult(result) }
    }
}
