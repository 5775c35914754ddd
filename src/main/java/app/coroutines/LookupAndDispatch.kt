/*
 * Deletes a payment method through the dispatcher's source, then reports the result to the
 * callback on the main dispatcher.
 */
package app.coroutines

import app.remote.PaymentMethodRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.lookupAndDispatch(
    dispatcher: ApiDispatcher,
    customerId: String,
    onResult: (ApiResult<*>) -> Unit
) {
    // The customer id is the only argument to the delete, and the cast throws unless source is a
    // PaymentMethodRepository.
    val result = (dispatcher.source as PaymentMethodRepository).deletePaymentMethod(customerId)
    withContext(Dispatchers.Main) { onResult(result) }
}
