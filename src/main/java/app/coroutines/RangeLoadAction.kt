package app.coroutines

import app.remote.ProductApiRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RangeLoadAction(
    private val api: MyOrdersUseCase,
    private val startId: Int,
    private val endId: Int,
    private val callback: (ApiResult<AvailableVersionInterface>) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Passes startId and endId in that order, unchecked; a wrong repository type throws
        // ClassCastException instead of reaching the callback.
        val result: ApiResult<AvailableVersionInterface> = (api.repository as ProductApiRepository).fetchVersionInfo(startId, endId)
        withContext(
            context = Dispatchers.Main,
            block = RangeLoadDelivery(callback, result)
        )
    }

}
