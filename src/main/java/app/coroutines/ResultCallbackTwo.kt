package app.coroutines

import kotlinx.coroutines.CoroutineScope

/**
 * Holds one result and passes it to the callback in whatever context this block runs.
 */
class ResultCallbackTwo(
    private val callback: (common.ApiResult) -> Unit,
    private val result: common.ApiResult
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}
