package app.coroutines

import app.result.ApiResult

/** Delivers an [ApiResult] to a result callback. */
class ValueCallbackLambda(
        private val callback: (ApiResult<*>) -> Unit,
        private val value: ApiResult<*>
) : suspend (Any?) -> Unit {
    /**
     * The scope argument is ignored; the callback runs on whatever dispatcher invokes this lambda.
     */
    override suspend fun invoke(scope: Any?) = callback(value)
}
