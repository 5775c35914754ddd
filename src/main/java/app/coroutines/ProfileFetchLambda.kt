/*
 * Creates a setup intent through the PaymentMethodRepository in repository.source. The result then
 * reaches onResult on Dispatchers.Main, with ResultCallbackLambda as the main-thread block.
 */
package app.coroutines

import app.remote.PaymentMethodRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileFetchLambda(
    private val repository: ApiDispatcher,
    private val onResult: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = (repository.source as PaymentMethodRepository).createSetupIntent()
        withContext(Dispatchers.Main, ResultCallbackLambda(onResult, result))
    }
}
