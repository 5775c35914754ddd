package app.coroutines

import app.remote.AuthRepositoryImpl
import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Authenticates, then passes the result to the callback on the main thread.
 */
internal suspend fun RegistrationClient.lookupPage(
    storeId: String,
    partnerId: String,
    zipCode: String,
    deviceId: String,
    callback: (ApiResult<*>) -> Unit
) {
    // The cast throws ClassCastException unless dependency is an AuthRepositoryImpl.
    val result = (dependency as AuthRepositoryImpl).authenticate(
        storeId, partnerId, zipCode, deviceId,
    )
    withContext(Dispatchers.Main) { callback(result) }
}
