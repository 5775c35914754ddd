package app.coroutines

import app.api.ApiHolder
import app.remote.OrderPricesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.ApiResult
import java.util.HashMap

class ProductsFlow(
    private val service: ApiHolder,
    private val params: HashMap<String, Any?>,
    private val items: List<Any?>,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun run() {
        val repository = service.dependency as OrderPricesRepository
        // Each item is sent as its toString(), so a null item becomes "null"; the map cast is
        // unchecked, so values are not checked as Int here.
        val result = repository.loadOrderPrices(params as HashMap<String, Int>, items.map { it.toString() })
        withContext(Dispatchers.Main) { callback(result) }
    }
}
