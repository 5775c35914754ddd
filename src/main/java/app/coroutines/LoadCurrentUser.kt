/*
 * Reads the local cart item count through the use case's cart service, then hands that result to
 * the callback on the main dispatcher.
 */
package app.coroutines

import app.remote.CartService
import app.result.ApiResult
import app.usecase.CartUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadCurrentUser(
    private val service: CartUseCase,
    private val onResult: (ApiResult<*>) -> Unit,
) {
    suspend operator fun invoke() {
        // The cast requires cartService to be a CartService at runtime; otherwise a
        // ClassCastException is thrown and onResult is never called.
        val result = (service.cartService as CartService).getLocalCartItemsCount()
        withContext(Dispatchers.Main) {
            onResult(result)
        }
    }
}
