/*
 * Coroutine body that loads the address list through the use case's customer API client and passes
 * the result to callback inside withContext on Dispatchers.Main.
 */
package app.coroutines

import app.remote.CustomerApiClient
import app.result.ApiResult
import app.usecase.AvailableCountryUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAllLambda(
    val useCase: AvailableCountryUseCase,
    val callback: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val client = useCase.customerApiClient as CustomerApiClient
        val result = client.getAddressList()
        withContext(Dispatchers.Main) { callback(result) }
    }
}
