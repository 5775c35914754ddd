/*
 * Saves the Stripe settings through the builder's saver, then passes the returned result to the
 * callback on the main dispatcher.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadAndDispatch(
    config: BottomSheetBuilder,
    onResult: (ApiResult<*>) -> Unit
) {
    val result = config.saver.saveStripeSettings()
    withContext(Dispatchers.Main) { onResult(result) }
}
