/*
 * Fetches the user's stars from the holder's repository, then passes the result to the callback on
 * the main dispatcher.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAndNotify(
    cart: RepositoryHolder,
    callback: (ApiResult<*>) -> Unit
) {
    val repository = cart.repository

    val result = repository.fetchUserStars()

    withContext(Dispatchers.Main) {
        callback(result)
    }
}
