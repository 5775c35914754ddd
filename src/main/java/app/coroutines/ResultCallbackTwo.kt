/*
 * Holds a callback and a result; TelmeNiaFetchCall runs it as withContext's block to deliver the
 * result.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope

class ResultCallbackTwo(
    private val callback: (app.result.ApiResult<*>) -> Unit,
    private val result: app.result.ApiResult<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}
