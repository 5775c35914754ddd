/*
 * Sends an add-special request through the cart service in the caller's coroutine context, then
 * passes its result to the callback on the main dispatcher.
 */
package app.coroutines

import app.usecase.CartUseCase
import app.remote.CartService
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.AddSpecialRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddSpecialAndDispatch(
    private val api: CartUseCase,
    private val specialBody: AddSpecialRequestBody,
    private val callback: (ApiResult<*>) -> Unit
) {
    suspend fun invoke() {
        // Throws ClassCastException unless cartService is a CartService.
        val repo = api.cartService as CartService

        val result = repo.addSpecial(specialBody)

        withContext(Dispatchers.Main) {
            InvokeAddSpecialCallback(callback, result).invoke()
        }
    }
}
