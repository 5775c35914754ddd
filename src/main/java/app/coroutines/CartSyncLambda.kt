/*
 * Runs a checkout as a suspend block: the OrderService behind service gets the items map and the
 * list's elements as strings, and the result reaches onResult on the main thread.
 */
package app.coroutines

import app.remote.OrderService
import app.result.ApiResult
import app.usecase.CheckoutUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CartSyncLambda(
    private val service: CheckoutUseCase,
    private val items: HashMap<*, *>,
    private val list: List<*>,
    private val onResult: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Each list element is turned into text with toString, so a null element is sent as the
        // text null.
        val result = (service.orderService as OrderService).checkout(items as HashMap<String, String>, list.map { it.toString() })
        withContext(Dispatchers.Main, InvokeCallbackLambda(onResult, result))
    }
}
