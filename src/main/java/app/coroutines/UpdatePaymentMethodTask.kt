package app.coroutines

import app.dispatch.DispatcherProvider
import app.remote.PaymentMethodRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.PaymentMethodRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** A stored card made primary or not (the card sheet's box); the answer goes to [onResult] on Main. */
class UpdatePaymentMethodTask(
    private val paymentMethodId: String?,
    private val isPrimary: Boolean,
    private val repository: ApiDispatcher,
    private val onResult: (ApiResult<*>) -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = (repository.source as PaymentMethodRepository)
            .updatePaymentMethod(PaymentMethodRequestBody(ID = paymentMethodId, IsPrimary = isPrimary))
        withContext(DispatcherProvider.main) { onResult(result) }
    }
}
