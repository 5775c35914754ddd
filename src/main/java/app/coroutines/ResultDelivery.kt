/*
 * Holds a result and its callback so deliver can invoke them later.
 */
package app.coroutines

import app.result.ApiResult

class ResultDelivery(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>,
) {
    fun deliver() { callback(result) }
}
