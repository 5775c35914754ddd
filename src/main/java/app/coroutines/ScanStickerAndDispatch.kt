/*
 * Wraps a sticker code and an optional quantity in a scan request, submits it through the app
 * state's repository, and delivers the result to the callback on the main dispatcher.
 */
package app.coroutines

import app.remote.StickerSyncRepository
import app.result.ApiResult
import app.state.AppState
import eu.garlatra.customer.domain.requestBody.CafeSolStickerScanRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScanStickerAndDispatch(
    private val api: AppState,
    private val stickerCode: String,
    private val quantity: Int?,
    private val callback: (ApiResult<*>) -> Unit
) {
    suspend fun invoke() {
        // Throws ClassCastException unless repository is a StickerSyncRepository.
        val repo = api.repository as StickerSyncRepository

        // quantity can be null and goes into the body unchanged.
        val body = CafeSolStickerScanRequestBody(
            stickerCode,
            quantity
        )

        val result = repo.submitScan(body)

        withContext(Dispatchers.Main) {
            StickerResultDelivery(callback, result).invoke()
        }
    }
}
