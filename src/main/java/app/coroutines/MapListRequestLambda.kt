package app.coroutines

import kotlinx.coroutines.withContext
import app.api.ApiHolder
import app.dispatch.DispatcherProvider
import app.result.ApiResult
import java.util.HashMap

/** Requests with [map] and [list] and delivers the resulting [ApiResult] to [callback] on the main dispatcher. */
class MapListRequestLambda(
        private val owner: ApiHolder,
        private val map: HashMap<*, *>,
        private val list: List<*>,
        private val callback: (ApiResult<*>) -> Unit
) : suspend (Any?) -> Unit {
    /**
     * The map and list are passed as received and are read when the request runs, so later changes
     * to them show up.
     */
    override suspend operator fun invoke(scope: Any?) {
        val result = owner.couponService.getCouponBody(map as HashMap<String, Any>, list.map { it.toString() })
        // Delivery happens only after getCouponBody returns; if it throws, the callback is never
        // reached.
        withContext(DispatcherProvider.main, ListenerNotifyLambda(callback, result))
    }
}
