package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Despite the name, this deletes a payment method for customerId, then reports on Main.
 */
suspend fun CoroutineScope.lookupAndDispatch(
    dispatcher: ApiDispatcher,
    customerId: String,
    onResult: (ApiResult<*>) -> Unit
) {
    val result = dispatcher.source.deletePaymentMethod(customerId)
    withContext(Dispatchers.Main) { onResult(result) }
}
