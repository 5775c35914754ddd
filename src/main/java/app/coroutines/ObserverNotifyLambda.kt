package app.coroutines

import app.result.ApiResult

/** Delivers an [ApiResult] to a completion callback. */
class ObserverNotifyLambda(
        private val callback: (ApiResult<*>) -> Unit,
        private val value: ApiResult<*>
) : suspend (Any?) -> Unit {
    /**
     * The scope argument is ignored; the callback gets the stored value exactly once per
     * invocation.
     */
    override suspend fun invoke(scope: Any?) = callback(value)
}
