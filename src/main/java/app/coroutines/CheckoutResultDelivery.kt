/*
 * Passes a checkout result to the callback after switching to the Main dispatcher.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deliverCheckoutResult(callback: (ApiResult<*>) -> Unit, apiResult: ApiResult<*>) =
    withContext(Dispatchers.Main) { callback(apiResult) }
