/*
 * Invokes the callback with its stored nullable-Unit result when run as a coroutine block; the
 * scope is ignored.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope

class CompleteDelivery(
    private val callback: (ApiResult<Unit?>) -> Unit,
    private val result: ApiResult<Unit?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        callback.invoke(result)
    }

}
