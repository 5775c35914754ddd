/*
 * Submits a scan request for a sticker id, with null as its second field, then delivers the result
 * on the Main dispatcher via deliverStickerScan.
 */
package app.coroutines

import app.state.AppState
import app.remote.StickerSyncRepository
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.CafeSolStickerScanRequestBody

internal suspend fun AppState.scanSticker(stickerId: String, callback: (ApiResult<*>) -> Unit) {
    // The cast throws if the dependency is not a StickerSyncRepository, so the callback is never
    // called.
    val result = (dependency as StickerSyncRepository).submitScan(CafeSolStickerScanRequestBody(stickerId, null))
    deliverStickerScan(callback, result)
}
