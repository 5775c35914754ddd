package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the points value and passes the result to onResult on Main.
 */
suspend fun CoroutineScope.producerFetchDispatch(
    holder: RepositoryHolder,
    onResult: (ApiResult<*>) -> Unit
) {
    val result = holder.repository.fetchPointsValue()
    withContext(Dispatchers.Main) { onResult(result) }
}

/** The launch block the voucher worker starts: refreshes the points value. */
class ProducerFetchDispatch(
    private val holder: RepositoryHolder,
    private val onResult: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) = scope.producerFetchDispatch(holder, onResult)
}
