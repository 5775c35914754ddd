/*
 * Fetches gift cards from the repository of source in the launching coroutine, then switches to
 * Dispatchers.Main to pass the ApiResult to onResult.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchLambda(
    private val source: RepositoryHolder,
    private val onResult: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = source.repository.fetchGiftCards()
        withContext(Dispatchers.Main) {
            onResult(result)
        }
    }
}
