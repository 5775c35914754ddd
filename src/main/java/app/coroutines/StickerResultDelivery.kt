/*
 * Passes a sticker result to the callback after switching to the Main dispatcher.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deliverStickerResult(callback: (ApiResult<*>) -> Unit, result: ApiResult<*>) =
    withContext(Dispatchers.Main) { callback(result) }
