package app.usecase

import app.coroutines.CartSyncLambda
import app.coroutines.LoadAndDispatchLambda
import app.coroutines.TelmeNiaRegisterLambda
import app.remote.OrderService
import app.remote.TelmeNiaRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The checkout and club-account calls of the screens. One class serves two use cases, picked by
 * what it is built over: the checkout (OrderService) or the club account (TelmeNiaRepository).
 * The jobs read the one slot under the names below.
 */
class CheckoutUseCase {

    /** The service or repository this instance was built over. */
    val source: Any?

    /** The request last started, kept so the screen can cancel it. */
    var job: Job? = null

    constructor(orderService: OrderService) {
        source = orderService
    }

    constructor(telmeNiaRepository: TelmeNiaRepository) {
        source = telmeNiaRepository
    }

    val orderService: Any?
        get() = source

    val telmeNiaRepository: TelmeNiaRepository
        get() = source as TelmeNiaRepository

    /** The checkout info for a branch, a delivery day and an address: it carries the delivery slots. */
    fun fetchDeliveryTimes(branchId: Int, deliveryDate: String?, addressId: Int, couponIds: List<Int>?, callback: (ApiResult<*>) -> Unit) {
        val params = HashMap<String, String>()
        params["branchId"] = branchId.toString()
        if (deliveryDate != null) {
            params["DeliveryDate"] = deliveryDate
        }
        params["userAddressId"] = addressId.toString()
        val ids = couponIds.orEmpty().map { it.toString() }
        job = CoroutineScope(Dispatchers.IO).launch(block = CartSyncLambda(this, params, ids, callback))
    }

    /** The checkout info of the cart as it stands, before the checkout screen opens. */
    fun validateCart(callback: (ApiResult<*>) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch(block = CartSyncLambda(this, HashMap<String, String>(), emptyList<String>(), callback))
    }

    fun getAccountDetails(callback: (ApiResult<*>) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch(block = LoadAndDispatchLambda(this, callback))
    }

    /** The club details as the preferences screen loads them (= getAccountDetails). */
    fun fetchDetails(callback: (ApiResult<*>) -> Unit) = getAccountDetails(callback)

    fun registerTelmeNia(body: TelmeNiaRegisterRequestBody, callback: (ApiResult<*>) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch(block = TelmeNiaRegisterLambda(this, body, callback))
    }

    fun cancelJob() {
        job?.cancel()
    }
}
