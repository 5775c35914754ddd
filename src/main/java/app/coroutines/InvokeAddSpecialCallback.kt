/*
 * Pairs a callback with a result, and invoke passes the result to the callback.
 */
package app.coroutines

import app.result.ApiResult

class InvokeAddSpecialCallback(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>
) {
    fun invoke() {
        callback(result)
    }
}
