/*
 * Holds a callback and its result; invoke applies the callback once per call.
 */
package app.coroutines

import app.result.ApiResult

internal class NotifyResultSeven(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>,
) {
    fun invoke() = callback(result)
}
