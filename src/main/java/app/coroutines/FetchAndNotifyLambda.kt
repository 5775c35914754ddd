/*
 * Reads the cart status from the use case's cart service and passes that result to the callback on
 * the main dispatcher.
 */
package app.coroutines

import app.remote.CartService
import app.result.ApiResult
import app.usecase.CartUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchAndNotify(
    source: CartUseCase,
    callback: (ApiResult<*>) -> Unit
) {
    val cart = source.cartService as CartService
    val result = cart.getStatusResponse()

    withContext(Dispatchers.Main) {
        callback(result)
    }
}
