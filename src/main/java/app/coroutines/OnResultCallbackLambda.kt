package app.coroutines

import app.result.ApiResult

/** Delivers an [ApiResult] to an onResult callback. */
class OnResultCallbackLambda(
        private val callback: (ApiResult<*>) -> Unit,
        private val value: ApiResult<*>
) : suspend (Any?) -> Unit {
    /**
     * The scope argument is ignored; the callback runs on the invoking dispatcher.
     */
    override suspend fun invoke(scope: Any?) = callback(value)
}
