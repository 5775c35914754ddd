/*
 * Fetches the user balance from the repository in one suspending call and delivers the result to
 * the callback on the main thread.
 */
package app.coroutines

import app.remote.UserRepository
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchStatusJob(
    private val repository: UserRepository,
    private val mCallback: (ApiResult<*>) -> Unit
) {

    suspend fun execute() {
        val response = repository.getUserBalance()
        withContext(Dispatchers.Main){
            mCallback(response)
        }

    }
}
