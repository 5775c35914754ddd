/*
 * Hands the stored response to the callback on the calling thread.
 */
package app.coroutines

import app.result.ApiResult

class NotifyFourAction(private val callback: (ApiResult<*>) -> Unit, private val response: ApiResult<*>) {
    fun run() { callback(response) }
}
