/*
 * Counts one finished branch upload per call and, by response code, clears that branch's unsynced
 * stickers (200) or also subtracts their number from the scanned count (400, 406). Every call
 * releases the shared sync lock.
 */
package app.quanomex

import app.result.ApiResult
import app.storage.UserStorage
import kotlin.jvm.internal.Ref
import app.network.ResponseHandler
import app.quanomex.SyncTracker as DeepLinkType

class BranchSyncCallback
constructor(
        private val saveCount: Ref.IntRef,
        private val entry: Map.Entry<String, ArrayList<*>>,
        private val total: Int,
        private val type: DeepLinkType
) : Function1<ApiResult<*>, Unit> {

    override fun invoke(result: ApiResult<*>) {
        saveCount.element = saveCount.element + 1
        when (result.code) {
            200 -> UserStorage.removeNotSyncedCafeSolStickersByBranch(entry.key)
            400, 406 -> {
                UserStorage.decreaseScannedStickersCount(entry.value.size)
                UserStorage.removeNotSyncedCafeSolStickersByBranch(entry.key)
            }
        }
        try {
            ResponseHandler.syncLock.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // saveCount is shared by the callbacks of one batch, so only the call that brings it
        // exactly to total finishes the batch on the tracker.
        if (saveCount.element == total) {
            type.pendingRequests--
            type.checkCompletion()
        }
    }


}
