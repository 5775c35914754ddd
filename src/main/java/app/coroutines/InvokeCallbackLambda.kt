/*
 * Suspend block that calls callback with its stored result; CartSyncLambda runs it on
 * Dispatchers.Main through withContext.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

class InvokeCallbackLambda(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}
