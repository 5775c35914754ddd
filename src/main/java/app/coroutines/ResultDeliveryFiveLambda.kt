/*
 * Suspend function object that calls callback with the result captured at construction, and does
 * nothing else.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

class ResultDeliveryFiveLambda(
    val callback: (ApiResult<*>) -> Unit,
    val result: ApiResult<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}
