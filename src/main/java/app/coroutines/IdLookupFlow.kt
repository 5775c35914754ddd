/*
 * Loads order data for an id through the client's dependency and delivers it via deliverOrderData.
 */
package app.coroutines

import app.remote.OrderRepository
import app.result.ApiResult

internal suspend fun CustomerApiClient.lookupById(id: Int, callback: (ApiResult<*>) -> Unit) {
    // The cast throws if the dependency is not an OrderRepository, so the callback is never
    // called.
    val result = (dependency as OrderRepository).getOrderData(id)
    deliverOrderData(callback, result)
}
