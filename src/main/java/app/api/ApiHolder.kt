package app.api

import app.remote.CouponService
import app.remote.OrderPricesRepository
import app.remote.TipSubmitter
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.AlcoholRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * The price, coupon and tip calls of the checkout screens. One class serves three use cases,
 * picked by what it is built over: the order and alcohol prices (OrderPricesRepository), the
 * coupons (CouponService) or the tip (TipSubmitter). The jobs read the one slot under the names
 * below.
 */
class ApiHolder {

    /** The repository or service this instance was built over. */
    val dependency: Any?

    /** The request last started, kept so the screen can cancel it. */
    var job: Job? = null

    constructor(repository: OrderPricesRepository) {
        dependency = repository
    }

    constructor(service: CouponService) {
        dependency = service
    }

    constructor(submitter: TipSubmitter) {
        dependency = submitter
    }

    val repository: Any?
        get() = dependency

    val service: Any?
        get() = dependency

    val couponService: CouponService
        get() = dependency as CouponService

    /** The order prices with the alcohol check, for a caller already in a coroutine; answered on the main thread. */
    suspend fun requestAlcoholCheck(body: AlcoholRequestBody, callback: (ApiResult<*>) -> Unit) {
        val result = (dependency as OrderPricesRepository).loadAlcoholPrices(body)
        withContext(Dispatchers.Main) { callback(result) }
    }
}
