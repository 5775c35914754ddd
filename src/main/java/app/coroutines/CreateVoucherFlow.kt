/*
 * A suspending block that submits the digital vouchers body to submitDigitalVouchers on the
 * checkout use case's source and passes the result to the callback. The secondary constructor
 * takes an extra argument, drops it and delegates to the primary one.
 */
package app.coroutines

import kotlinx.coroutines.withContext
import app.remote.TelmeNiaRepository
import app.result.ApiResult
import app.usecase.CheckoutUseCase
import eu.garlatra.customer.domain.requestBody.DigitalVouchersRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class CreateVoucherFlow(
    private val holder: CheckoutUseCase,
    private val body: DigitalVouchersRequestBody,
    private val callback: (ApiResult<*>) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    // The compiled continuation the callers still pass (null).
    constructor(holder: CheckoutUseCase, body: DigitalVouchersRequestBody, callback: (ApiResult<*>) -> Unit, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(holder, body, callback)

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The cast throws if source is not a TelmeNiaRepository, before any callback is reached.
        val result = (holder.source as TelmeNiaRepository).submitDigitalVouchers(body)
        // Hand the result to the callback on the main thread.
        withContext(
            Dispatchers.Main, NotifyOrderLambda(callback, result)
        )
    }
}
