/*
 * Switches to the Main dispatcher and hands a sticker scan result to the callback.
 */
package app.coroutines

import app.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deliverStickerScan(callback: (ApiResult<*>) -> Unit, result: ApiResult<*>) =
    withContext(Dispatchers.Main) { callback(result) }
