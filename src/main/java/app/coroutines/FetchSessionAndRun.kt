/*
 * Loads the user through getUser on owner's repository and hands the result with callback to
 * RetryDeliveryJob, switching to Main only for that step.
 */
package app.coroutines

import app.remote.UserRepository
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchSessionAndRun(
    private val owner: UserUseCase,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun invoke() {
        val repository = owner.repository as UserRepository
        val result = repository.getUser()
        withContext(Dispatchers.Main) { RetryDeliveryJob(callback, result).invoke() }
    }
}
