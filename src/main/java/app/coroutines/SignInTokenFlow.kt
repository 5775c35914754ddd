package app.coroutines

import app.remote.AuthRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.result.ApiResult

class SignInTokenFlow(
    private val owner: CustomerApiClient,
    private val callback: (ApiResult<*>) -> Unit,
) {
    suspend fun run() {
        // Throws ClassCastException if the dependency is not an AuthRepositoryImpl.
        val repository = owner.dependency as AuthRepositoryImpl
        val result = repository.getSocialSources()
        // Only the callback runs on Main, and the fetch keeps the caller's context.
        withContext(Dispatchers.Main) { callback(result) }
    }
}
