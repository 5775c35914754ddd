/*
 * Gets the cart through the use case's service in the calling coroutine, then invokes the callback
 * with the result on the main dispatcher.
 */
package app.coroutines

import app.usecase.CartUseCase
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCartAction(
    private val useCase: CartUseCase,
    private val callback: (ApiResult<*>) -> Unit
) {
    suspend fun run() {
        val remote = useCase.cartService
        val result = remote.getCart()
        withContext(Dispatchers.Main) { callback(result) }
    }
}
