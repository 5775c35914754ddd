package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remote.GiftCardRepository

/**
 * Loads the gift card for the given name and passes the result to the callback on the main thread.
 */
class StringRequestCall(
    private val repository: io.sentry.Z0_2,
    private val name: String,
    private val callback: (app.result.ApiResult<*>) -> Unit,
    // The null its starters pass after the callback (where the compiled code passed a continuation).
    private val continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException if primary is not a GiftCardRepository, so no result is
        // delivered.
        val result = (repository.primary as GiftCardRepository).getGiftCard(name)
        withContext(Dispatchers.Main) {
            callback(result)
        }
    }
}
