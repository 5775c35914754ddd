/*
 * Calls the callback with the stored result, on the caller's thread.
 */
package app.coroutines

import app.result.ApiResult

class ResultDeliveryJob(
    private val onResult: (ApiResult<*>) -> Unit,
    private val response: ApiResult<*>
) {
    fun execute() {
        onResult(response)
    }
}
