/*
 * Calls callback with the captured result; TalbeNoFetchLambda runs it through withContext on
 * Dispatchers.Main.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

class ResultDeliveryThreeLambda(
    val callback: (ApiResult<*>) -> Unit,
    val result: ApiResult<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}
