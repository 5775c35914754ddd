/*
 * Fetches store leaflets in a coroutine, then switches to the main dispatcher to hand the result
 * and callback to ProductResultNotifier.
 */
package app.coroutines

import app.remote.StoreRemoteRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchAndDispatchLambda2(val provider: ApiDispatcher, val onResult: (Any?) -> Unit, val continuation: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException before fetching if the repository is not a
        // StoreRemoteRepository.
        val repo = this.provider.repository as StoreRemoteRepository

        val result = repo.fetchStoreLeaflets()

        withContext(Dispatchers.Main) { ProductResultNotifier(onResult, result).deliver() }
    }
}
