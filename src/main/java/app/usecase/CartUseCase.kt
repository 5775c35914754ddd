package app.usecase

import app.coroutines.LoadCartAction
import app.remote.CartService
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The cart calls of the screens, over the cart service.
 */
class CartUseCase(val cartService: CartService) {

    /** Loads the cart in the background; the callback gets the result on the main thread. */
    fun loadCart(callback: (ApiResult<*>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch { LoadCartAction(this@CartUseCase, callback).run() }
    }
}
