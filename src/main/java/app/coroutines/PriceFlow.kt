package app.coroutines

import app.remote.MyOrdersRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.ApiResult

class PriceFlow(
    private val owner: ViewFilterCombo,
    private val start: Int,
    private val end: Int,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun run() {
        // Throws ClassCastException unless first is a MyOrdersRepository.
        val repository = owner.first as MyOrdersRepository
        // The start and end values are forwarded unchanged, and their order or range is not
        // checked here.
        val result = repository.fetchOrders(start, end)
        withContext(Dispatchers.Main) { callback(result) }
    }
}
