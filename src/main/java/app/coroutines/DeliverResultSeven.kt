/*
 * Passes the result straight to the callback on the caller's context, with no dispatcher switch.
 */
package app.coroutines

import app.result.ApiResult

suspend fun deliverResultSeven(onResult: (ApiResult<*>) -> Unit, result: ApiResult<*>) {
    onResult(result)
}
