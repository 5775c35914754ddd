package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches gift cards, then delivers the result on the main thread.
 */
suspend fun CoroutineScope.producerFetchThenDeliver(
    holder: RepositoryHolder,
    onResult: (ApiResult<*>) -> Unit
) {
    val result = holder.repository.fetchGiftCards()
    withContext(Dispatchers.Main) { onResult(result) }
}

/** The launch block the voucher worker starts: refreshes the gift cards. */
class ProducerFetchThenDeliver(
    private val holder: RepositoryHolder,
    private val onResult: (ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : SuspendingFunctionLambda {
    override suspend fun invoke(scope: CoroutineScope) = scope.producerFetchThenDeliver(holder, onResult)
}
