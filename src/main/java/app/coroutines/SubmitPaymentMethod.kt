/*
 * Builds a payment method request from the constructor's values, submits it through the
 * dispatcher's payment method repository and reports the result to the callback on the main
 * dispatcher.
 */
package app.coroutines

import app.remote.PaymentMethodRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.PaymentMethodRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SubmitPaymentMethod(
    private val isDefault: Boolean,
    private val methodType: String,
    private val token: Int,
    private val service: ApiDispatcher,
    private val onResult: (ApiResult<*>) -> Unit,
) {
    suspend operator fun invoke() {
        // The first field keeps its default value.
        val requestBody = PaymentMethodRequestBody(
            IsPrimary = isDefault,
            CardToken = methodType,
            Type = token

        )
        // This call runs in the caller's coroutine context, and a failed cast to
        // PaymentMethodRepository throws before the callback runs.
        val result = (service.repository as PaymentMethodRepository).addPaymentMethod(
            requestBody
        )
        // The switch happens only after the repository returns, so onResult runs on the main
        // thread.
        withContext(Dispatchers.Main) {
            onResult(result)
        }
    }
}
