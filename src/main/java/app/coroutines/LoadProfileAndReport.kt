/*
 * Fetches the card summary from the customer repository and delivers it to the callback on the
 * main dispatcher, so callers invoke it with a coroutine scope as a SuspendingFunctionLambda.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadProfileAndReport(
    private val service: RepositoryHolder,
    private val onResult: (ApiResult<*>) -> Unit,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = service.customerRepository.fetchCardSummary()
        withContext(Dispatchers.Main) {
            onResult(result)
        }
    }
}
