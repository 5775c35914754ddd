/*
 * A suspend block meant to be launched in a scope. It takes the PaymentMethodRepository out of the
 * dispatcher's source and awaits the delete call. It switches context only to run the callback.
 */
package app.coroutines

import app.dispatch.DispatcherProvider
import app.remote.PaymentMethodRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Removes a stored payment method; the answer goes to [onResult] on the main dispatcher. */
class DeletePaymentMethodTask(
    private val repository: ApiDispatcher,
    private val paymentMethodId: String,
    private val onResult: (ApiResult<*>) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless source is a PaymentMethodRepository, and then the callback never
        // runs.
        val result = (repository.source as PaymentMethodRepository).deletePaymentMethod(paymentMethodId)
        // withContext returns only after onResult finishes, so invoke completes after the
        // callback.
        withContext(DispatcherProvider.main) { onResult(result) }
    }
}
