/*
 * Hands the stored result to the callback, on the caller's thread.
 */
package app.coroutines

import app.result.ApiResult

class RetryDeliveryJob(
    private val onResult: (ApiResult<*>) -> Unit,
    private val response: ApiResult<*>
) {
    fun invoke() {
        onResult(response)
    }
}
