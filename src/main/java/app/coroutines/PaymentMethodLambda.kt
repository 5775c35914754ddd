/*
 * Sends the token as ID and defaultPayment as IsPrimary to update a payment method, then passes
 * the result to the callback on the main dispatcher.
 */
package app.coroutines

import app.remote.PaymentMethodRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.PaymentMethodRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun paymentMethod(
    token: String,
    defaultPayment: Boolean,
    api: ApiDispatcher,
    callback: (ApiResult<*>) -> Unit
) {
    // Throws ClassCastException unless source is a PaymentMethodRepository.
    val repository = api.source as PaymentMethodRepository
    val result = repository.updatePaymentMethod(
        PaymentMethodRequestBody(
            ID = token,
            IsPrimary = defaultPayment

        )
    )

    withContext(Dispatchers.Main) {
        callback(result)
    }
}
