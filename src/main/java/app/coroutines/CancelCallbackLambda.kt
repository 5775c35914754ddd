package app.coroutines

import app.result.ApiResult

/** Delivers an [ApiResult] to a data callback. */
class CancelCallbackLambda(
        private val callback: (ApiResult<*>) -> Unit,
        private val value: ApiResult<*>
) : suspend (Any?) -> Unit {
    /**
     * The scope argument is ignored; the callback receives the stored value unchanged.
     */
    override suspend fun invoke(scope: Any?) = callback(value)
}
