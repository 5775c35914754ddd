package app.coroutines

import kotlinx.coroutines.withContext
import app.usecase.CheckoutUseCase
import app.dispatch.DispatcherProvider
import app.result.ApiResult

/** Loads an [ApiResult] and delivers it to [onResult] on the main dispatcher. */
class LoadAndDispatchLambda(
        private val source: CheckoutUseCase,
        private val onResult: (ApiResult<*>) -> Unit
) : suspend (Any?) -> Unit {
    /**
     * The load runs on whatever dispatcher launched this lambda, and only the delivery is moved to
     * the main dispatcher.
     */
    override suspend operator fun invoke(scope: Any?) {
        val result = source.telmeNiaRepository.fetchTelmeNiaRegister()
        // The result is captured before switching, so the callback sees this load's value even if
        // another load starts later.
        withContext(DispatcherProvider.main, TelmeNiaIdResultLambda(onResult, result))
    }
}
