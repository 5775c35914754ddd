/*
 * Hands a stores result to the caller's callback on the Main dispatcher, suspending until it
 * returns.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deliverStores(callback: (ApiResult<*>) -> Unit, result: ApiResult<*>) =
    withContext(Dispatchers.Main) { callback(result) }
