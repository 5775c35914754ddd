/*
 * Pairs a callback with a ready result; FetchByIdLambda runs it on the main dispatcher to deliver
 * that result.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

class DeliverResultLambdaE(
    val callback: (ApiResult<*>) -> Unit,
    val result: ApiResult<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = result.let(callback)
}
