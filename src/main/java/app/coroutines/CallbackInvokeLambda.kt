package app.coroutines

import app.result.ApiResult

/** Delivers an [ApiResult] to a single-result callback. */
class CallbackInvokeLambda(
        private val callback: (ApiResult<*>) -> Unit,
        private val result: ApiResult<*>
) : suspend (Any?) -> Unit {
    /**
     * The scope argument is ignored, so this can run under any dispatcher; the callback receives
     * the stored result unchanged.
     */
    override suspend fun invoke(scope: Any?) = callback(result)
}
