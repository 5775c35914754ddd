/*
 * Invokes the callback with the given result in the calling coroutine's context.
 */
package app.coroutines

import app.result.ApiResult

suspend fun loadAndNotifyCallback(
    callback: (ApiResult<*>) -> Unit, result: ApiResult<*>
) {
    callback(result)
}
