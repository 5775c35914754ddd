/*
 * Passes a login result to the callback after switching to the Main dispatcher.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deliverLoginResult(callback: (ApiResult<*>) -> Unit, result: ApiResult<*>) =
    withContext(Dispatchers.Main) { callback(result) }
