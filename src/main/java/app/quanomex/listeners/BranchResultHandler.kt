/*
 * Handles one branch's answer to the upload of offline stickers. On 200, 400 or 406 the branch's
 * pending stickers are dropped from storage, and 400 and 406 also lower the scanned count by their
 * number; the shared sync lock is then released.
 */
package app.quanomex.listeners

import app.result.ApiResult
import eu.garlatra.customer.data.entities.CafeSolSticker
import kotlin.jvm.internal.Ref
import app.network.ResponseHandler
import app.storage.UserStorage

class BranchResultHandler(
    private val counter: Ref.IntRef,
    private val entry: MutableMap.MutableEntry<String, ArrayList<CafeSolSticker>>,
    private val expectedCount: Int,
    private val viewModel: StickerViewModel,
    private val sticker: CafeSolSticker,
) : (ApiResult<*>) -> Unit {

    override fun invoke(result: ApiResult<*>) {
        counter.element++

        when (result.code) {
            400, 406 -> {
                val key = entry.key
                val count = entry.value.size
                UserStorage.decreaseScannedStickersCount(count)
                UserStorage.removeNotSyncedCafeSolStickersByBranch(key)
            }

            200 -> UserStorage.removeNotSyncedCafeSolStickersByBranch(entry.key)
        }


        try {
            ResponseHandler.syncLock.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The counter is shared by every handler of one sync, so with three branches only the
        // third answer, whatever its code, fetches the scanned sticker's branch.
        if (counter.element == expectedCount) {
            viewModel.fetchStickerBranch(sticker)
        }
    }
}
