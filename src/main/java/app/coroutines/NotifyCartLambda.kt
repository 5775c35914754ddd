/*
 * A suspending block that ignores its scope and calls the stored callback with the stored result.
 * CreateOrderFlow runs it.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

class NotifyCartLambda(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        callback.invoke(result)
    }
}
