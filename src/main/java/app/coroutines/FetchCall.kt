package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remote.TalbeNoRepository

/**
 * Fetches the order for rating and delivers the result to the callback on the main thread.
 */
class FetchCall(
    private val repository: ViewMaskFilter,
    private val callback: (app.result.ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the field is not a TalbeNoRepository, and then the callback never
        // runs.
        val result = (repository.talbeNoRepository as TalbeNoRepository).fetchOrderForRate()
        withContext(Dispatchers.Main) {
            callback(result)
        }
    }
}
