package app.coroutines

import app.result.ApiResult

/**
 * Holds one result and hands it to the callback when asked.
 */
class ResultNotifier(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>,
) {
    /**
     * Runs the callback on the calling thread without switching dispatcher.
     */
    fun deliver() {
        callback(result)
    }
}
