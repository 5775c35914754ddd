/*
 * Fetches the cart item count through the use case's cart service, then delivers that result to
 * the callback on the main dispatcher.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.usecase.CartUseCase

suspend fun CoroutineScope.fetchDispatch(
    useCase: CartUseCase,
    onResult: (ApiResult<*>) -> Unit
) {
    val result = useCase.cartService.getCartItemsCount()
    // The fetch runs on the caller's dispatcher, and only the callback moves to Main.
    withContext(Dispatchers.Main) { onResult(result) }
}
