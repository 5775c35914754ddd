package app.state

import app.coroutines.lookupCode
import app.coroutines.scanSticker
import app.remote.PromotionRepository
import app.remote.StickerSyncRepository
import app.result.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The promotion and sticker calls of the screens. One class serves two use cases, picked by what it
 * is built over: the promotion JSON files (PromotionRepository) or the sticker scans
 * (StickerSyncRepository). The jobs read the one slot as repository or dependency.
 */
class AppState {

    /** The repository this instance was built over. */
    val repository: Any?

    /** The request last started, kept so the screen can cancel it. */
    var job: Job? = null

    constructor(repository: PromotionRepository) {
        this.repository = repository
    }

    constructor(repository: StickerSyncRepository) {
        this.repository = repository
    }

    val dependency: Any?
        get() = repository

    /** Loads a JSON file of the promotion host (the store list); the result comes on the main thread. */
    fun fetchJson(url: String, onResult: (ApiResult<*>) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch { lookupCode(url, onResult) }
    }

    /** Sends the scan of a branch's sticker; the result comes on the main thread. */
    fun fetchBranch(branchId: String, callback: (ApiResult<*>) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch { scanSticker(branchId, callback) }
    }
}
