/*
 * Coroutine body that passes its stored ApiResult to the callback, on whichever dispatcher runs
 * it.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

class NotifyResultLambdaB(val onResult: (Any?) -> Unit, val result: ApiResult<*>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onResult.invoke(result)
    }
}
