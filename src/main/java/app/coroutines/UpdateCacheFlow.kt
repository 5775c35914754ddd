package app.coroutines

import kotlinx.coroutines.withContext
import app.remote.CouponService
import app.result.ApiResult
import app.api.ApiHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Requests coupons once and reports the single result to the callback on the main dispatcher.
 */
class UpdateCacheFlow(
    private val holder: ApiHolder,
    private val map: HashMap<String, Any>,
    private val callback: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The map is passed as is; the cast throws ClassCastException if service is any other
        // type.
        val result = (holder.service as CouponService).getCoupon(map)
        // Hand the result to the callback on the main thread.
        withContext(
            Dispatchers.Main, NotifyResultLambda(callback, result)
        )
    }
}
