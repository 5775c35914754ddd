/*
 * Hands an already-fetched result to the callback unchanged; addOrder calls it from within
 * Dispatchers.Main.
 */
package app.coroutines

import app.result.ApiResult

suspend fun addOrderCallback(
    callback: (ApiResult<*>) -> Unit,
    result: ApiResult<*>
) {
    callback(result)
}
