package app.coroutines

import kotlinx.coroutines.withContext
import app.dispatch.DispatcherProvider
import app.result.ApiResult

/** Loads the live orders and delivers the resulting [ApiResult] to [callback] on the main dispatcher. */
class NoArgRequestLambda(
        private val owner: ApiDispatcher,
        private val callback: (ApiResult<*>) -> Unit
) : suspend (Any?) -> Unit {
    /**
     * Fetching live orders suspends on the launching dispatcher, and only the callback is moved to
     * the main dispatcher.
     */
    override suspend operator fun invoke(scope: Any?) {
        val result = owner.orderRepository.getLiveOrders()
        withContext(DispatcherProvider.main, ObserverNotifyLambda(callback, result))
    }
}
