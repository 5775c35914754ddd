/*
 * Suspend block that calls callback with its stored result; TwilioFetchLambda runs it as the
 * withContext block on Dispatchers.Main.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

class ErrorCallbackLambda(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}
