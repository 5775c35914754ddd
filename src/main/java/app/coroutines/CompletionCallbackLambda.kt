package app.coroutines

import app.result.ApiResult

/** Delivers an [ApiResult] to a listener callback. */
class CompletionCallbackLambda(
        private val callback: (ApiResult<*>) -> Unit,
        private val value: ApiResult<*>
) : suspend (Any?) -> Unit {
    /**
     * The scope argument is ignored; the value is passed to the callback unchanged.
     */
    override suspend fun invoke(scope: Any?) = callback(value)
}
