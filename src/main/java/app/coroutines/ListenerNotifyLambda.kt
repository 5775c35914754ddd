package app.coroutines

import app.result.ApiResult

/** Delivers an [ApiResult] to a listener callback. */
class ListenerNotifyLambda(
        private val listener: (ApiResult<*>) -> Unit,
        private val value: ApiResult<*>
) : suspend (Any?) -> Unit {
    /**
     * The scope argument is ignored; the listener runs on the dispatcher that invokes this lambda.
     */
    override suspend fun invoke(scope: Any?) = listener(value)
}
