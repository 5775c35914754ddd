/*
 * Delivers a prebuilt result to the callback directly, so the callback runs on the invoking
 * coroutine's dispatcher.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

internal class ErrorDeliveryLambda(
    private val callback: (ApiResult<*>) -> Unit,
    private val result: ApiResult<*>,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}
