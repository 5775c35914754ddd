/*
 * Loads the payment methods for pageId from the PaymentMethodRepository held in repository.source,
 * then hands the result to onResult on the main thread. The cast throws if source holds another
 * type.
 */
package app.coroutines

import app.remote.PaymentMethodRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageFetchLambda(
    private val repository: ApiDispatcher,
    private val pageId: Int,
    private val onResult: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = (repository.source as PaymentMethodRepository).getPaymentMethods(pageId)
        withContext(Dispatchers.Main) {
            onResult(result)
        }
    }
}
