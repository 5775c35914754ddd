package app.api

import app.remote.CouponService
import app.remote.OrderPricesRepository
import app.remote.TipSubmitter
import kotlinx.coroutines.Job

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
}
