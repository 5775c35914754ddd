/*
 * Wraps authorized stamp API calls to read the sticker balance, submit a scan and replay a locally
 * cached scan, and turns each outcome into an ApiResult through ResponseHandler. Each method
 * catches any exception and, if shouldRetryAfterRefresh approves, calls itself again with the same
 * input; otherwise fromException maps it. The replay method also takes the shared
 * ResponseHandler.syncLock and reads a cached JSON list from PreferencesHolder.
 */
package app.remote

import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import eu.garlatra.customer.data.entities.CafeSolSticker
import eu.garlatra.customer.domain.requestBody.CafeSolStickerScanRequestBody
import app.network.BaseClient
import app.network.ResponseHandler
import app.api.StampApi
import app.result.ApiResult
import prefs.PreferencesHolder

class StickerSyncRepository(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {

    /**
     * Fetches the remote sticker balance for the customer and caches it locally.
     */
    suspend fun refreshStickersCount(): ApiResult<*> =
        try {
            val response = baseClient.ensureAuthorizedService(StampApi::class.java, false).getStickersCount()
            PreferencesHolder.prefs
                ?.edit {
                    // The balance is cached as a string, and nothing is cached when prefs is null.
                    putString("tag_scanned_stickers_count", response.balance.toString())
                }
            responseHandler.fromResponse(response.balance)
        } catch (e: Exception) {
            when {
                // The whole call repeats, including getting the service again, so a retry sends a
                // fresh request.
                responseHandler.shouldRetryAfterRefresh(e) -> refreshStickersCount()
                else -> responseHandler.fromException(e)
            }
        }

    /**
     * Submits a sticker scan.
     */
    suspend fun submitScan(body: CafeSolStickerScanRequestBody): ApiResult<*> =
        try {
            baseClient.ensureAuthorizedService(StampApi::class.java, false).redeemStickers(body)
            responseHandler.fromResponse(Unit)
        } catch (e: Exception) {
            when {
                responseHandler.shouldRetryAfterRefresh(e) -> submitScan(body)
                else -> responseHandler.fromException(e)
            }
        }

    /**
     * Replays one locally cached scan for the matching branch.
     */
    suspend fun syncNotSyncedStickers(body: CafeSolStickerScanRequestBody): ApiResult<*> {
        // The lock is taken before the cache is read, so callers sharing syncLock cannot enter
        // this section while it is held.
        ResponseHandler.syncLock.acquire()
        return try {
            val type = object : TypeToken<ArrayList<CafeSolSticker>>() {}.type
            // A missing key or null prefs gives a null string, which Gson turns into a null list.
            val cachedCafeSolStickers = Gson().fromJson<ArrayList<CafeSolSticker>>(
                PreferencesHolder.prefs?.getString("tag_not_synced_not_synced_cafe_sol_sticker", null),
                type
            )

            // A null list fails the comparison with true. For example, a cached branchId 7 matches
            // only a body with branchID 7.
            if (cachedCafeSolStickers?.any { it.branchId == body.branchID } == true) {
                try {
                    baseClient.ensureAuthorizedService(StampApi::class.java, false).awardStickers(body)
                    responseHandler.fromResponse(Unit)
                } catch (e: Exception) {
                    ResponseHandler.syncLock.release()
                    when {
                        responseHandler.shouldRetryAfterRefresh(e) -> syncNotSyncedStickers(body)
                        else -> responseHandler.fromException(e)
                    }
                }
            } else {
                ResponseHandler.syncLock.release()
                // No matching cached scan means no request is sent and a failure result is
                // returned.
                responseHandler.fromException(Exception(""))
            }
        } catch (e: Exception) {
            // This catch also covers parsing errors from fromJson.
            ResponseHandler.syncLock.release()
            when {
                responseHandler.shouldRetryAfterRefresh(e) -> syncNotSyncedStickers(body)
                else -> responseHandler.fromException(e)
            }
        }
    }
}
