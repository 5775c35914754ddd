package app.coroutines

import app.remote.OrderRepository
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchItemAndDispatch(
    private val api: CustomerApiClient,
    private val pageNumber: Int,
    private val callback: (ApiResult<*>) -> Unit
) {
    suspend fun invoke() {
        // The cast throws ClassCastException if the dependency is not an OrderRepository, before
        // any request is made.
        val repo = api.dependency as OrderRepository

        val result = repo.getOrderProducts(pageNumber)

        // The callback runs on the main dispatcher, after the fetch completes on the caller's
        // context.
        withContext(Dispatchers.Main) {
            LoginResultDelivery(callback, result).invoke()
        }
    }
}
