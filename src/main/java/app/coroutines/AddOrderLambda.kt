/*
 * Submits the order body through the use case's order service, then passes the result to the
 * callback through addOrderCallback on the main dispatcher.
 */
package app.coroutines

import app.remote.OrderService
import app.result.ApiResult
import app.usecase.CheckoutUseCase
import eu.garlatra.customer.domain.requestBody.AddOrderRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addOrder(
    checkoutUseCase: CheckoutUseCase,
    body: AddOrderRequestBody,
    callback: (ApiResult<*>) -> Unit
) {
    // Throws ClassCastException if orderService is not an OrderService.
    val orderService = checkoutUseCase.orderService as OrderService

    val result = orderService.addOrder(body)

    withContext(Dispatchers.Main) {
        addOrderCallback(callback, result)
    }
}
