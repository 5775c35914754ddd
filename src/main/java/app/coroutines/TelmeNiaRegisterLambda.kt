package app.coroutines

import kotlinx.coroutines.withContext
import app.usecase.CheckoutUseCase
import app.dispatch.DispatcherProvider
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody

/** Registers for the value club and delivers the resulting [ApiResult] to [callback] on the main dispatcher. */
class TelmeNiaRegisterLambda(
        private val source: CheckoutUseCase,
        private val body: TelmeNiaRegisterRequestBody,
        private val callback: (ApiResult<*>) -> Unit
) : suspend (Any?) -> Unit {
    /**
     * Registration suspends on the launching dispatcher, and the result goes to the callback on
     * the main dispatcher.
     */
    override suspend operator fun invoke(scope: Any?) {
        val result = source.telmeNiaRepository.submitTelmeNiaRegister(body)
        // If registerTelmeNia throws, the dispatch here is skipped and the callback is never
        // called.
        withContext(DispatcherProvider.main, ValueCallbackLambda(callback, result))
    }
}
