/*
 * Coroutine body that fetches the available clients through the use case's customer API client,
 * then hands that result to callback on Dispatchers.Main via ResultDeliveryFourLambda.
 */
package app.coroutines

import app.remote.CustomerApiClient
import app.result.ApiResult
import app.usecase.AvailableCountryUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchAllLambda(
    val useCase: AvailableCountryUseCase,
    val callback: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val client = useCase.customerApiClient as CustomerApiClient
        val result = client.getAvailableClients()
        withContext(Dispatchers.Main, ResultDeliveryFourLambda(callback, result))
    }
}
