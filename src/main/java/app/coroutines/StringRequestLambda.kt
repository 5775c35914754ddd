/*
 * Coroutine body that loads the where-deliver data for key from the service's repository, then
 * hands the result to callback on Dispatchers.Main; a repository of another type makes the cast
 * throw first.
 */
package app.coroutines

import app.remote.WhereDeliverRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StringRequestLambda(
    val service: ApiDispatcher,
    val key: String,
    val callback: (ApiResult<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val apiClient = service.repository as WhereDeliverRepository
        val result = apiClient.loadWhereDeliver(key)
        withContext(Dispatchers.Main) { callback(result) }
    }
}
