package app.usecase

import app.coroutines.LoadCartAction
import app.coroutines.fetchDispatch

import app.remote.CartService
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import kotlinx.coroutines.launch

/**
 * The cart calls of the screens, over the cart service.
 */
class CartUseCase(val cartService: CartService) {

    /** The load last started, kept so the screen can cancel it. */
    var job: Job? = null

    /** Loads the cart in the background; the callback gets the result on the main thread. */
    fun loadCart(callback: (ApiResult<*>) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch { LoadCartAction(this@CartUseCase, callback).run() }
    }

    /** Loads the number of items in the cart; the callback gets it on the main thread. */
    fun getCartCount(callback: (ApiResult<*>) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch { fetchDispatch(this@CartUseCase, callback) }
    }
}
