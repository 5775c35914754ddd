/*
 * Loads alcohol prices in a coroutine, then switches to the main dispatcher to hand the result and
 * callback to ServiceResultNotifier.
 */
package app.coroutines

import app.api.ApiHolder
import app.remote.OrderPricesRepository
import eu.garlatra.customer.domain.requestBody.AlcoholRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlcoholRequestLambda(val provider: ApiHolder, val body: AlcoholRequestBody, val onResult: (Any?) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException before any request if the repository is not an
        // OrderPricesRepository.
        val repo = this.provider.repository as OrderPricesRepository

        val result = repo.loadAlcoholPrices(this.body)

        withContext(Dispatchers.Main) { ServiceResultNotifier(onResult, result).deliver() }
    }
}
