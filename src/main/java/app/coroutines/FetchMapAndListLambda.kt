/*
 * Applies a coupon through the holder's coupon service using the given map and list, then delivers
 * the result on the main dispatcher via DeliverResultLambdaD.
 */
package app.coroutines

import app.api.ApiHolder
import app.remote.CouponService
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.HashMap

class FetchMapAndListLambda(
    val holder: ApiHolder,
    val map: HashMap<*, *>,
    val list: ArrayList<*>,
    val callback: (ApiResult<*>) -> Unit
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Because of type erasure the map cast checks only that it is a HashMap, not its key or
        // value types. Each list element becomes its toString() and a null becomes "null", so [5,
        // null] is sent as ["5", "null"].
        val result: ApiResult<*> = (holder.couponService as CouponService).applyCoupon(map as HashMap<String, Any>, list.map { it.toString() })
        // The callback always runs on the main dispatcher
        withContext(Dispatchers.Main, DeliverResultLambdaD(callback, result))
    }
}
