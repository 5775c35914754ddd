/*
 * Fetches the points statement from the holder's repository in the calling coroutine, then passes
 * the result to the callback on the main dispatcher.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadSessionAction(
    private val holder: RepositoryHolder,
    private val callback: (ApiResult<*>) -> Unit
) {
    suspend fun run() {
        val repository = holder.repository
        val result = repository.fetchPointsStatement()
        withContext(Dispatchers.Main) { callback(result) }
    }
}
