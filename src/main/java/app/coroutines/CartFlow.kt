package app.coroutines

import app.remote.GiftCardRepository
import io.sentry.Z0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.ApiResult

class CartFlow(
    private val scope: Z0_2,
    private val key: Int,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun run() {
        // Throws ClassCastException unless primary holds a GiftCardRepository.
        val repository = scope.primary as GiftCardRepository
        val result = repository.removeGiftCardBasketItem(key)
        // run resumes only after the callback has returned.
        withContext(Dispatchers.Main) { callback(result) }
    }
}
