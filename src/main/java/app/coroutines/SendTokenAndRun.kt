/*
 * Requests force-update data with three strings through owner's repository, cast to
 * ForceUpdateDataSource, and delivers the result to callback through NotifyResultTwo on the main
 * dispatcher.
 */
package app.coroutines

import app.remote.ForceUpdateDataSource
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendTokenAndRun(
    private val owner: UserUseCase,
    private val first: String,
    private val second: String,
    private val third: String,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun invoke() {
        val repository = owner.repository as ForceUpdateDataSource
        // first, second and third are passed in the order given.
        val result = repository.fetchForceUpdate(first, second, third)
        withContext(Dispatchers.Main) { NotifyResultTwo(callback, result).invoke() }
    }
}
