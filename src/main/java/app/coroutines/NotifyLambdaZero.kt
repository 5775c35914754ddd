/*
 * Suspend block that hands its stored ApiResult to callback on each invocation, ignoring the scope
 * it receives.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

class NotifyLambdaZero(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}
