package app.quanomex

import androidx.lifecycle.ViewModel
import app.coroutines.ApiDispatcher
import app.coroutines.BottomSheetBuilder
import app.coroutines.DefaultLoader
import app.coroutines.FetchSessionAndRun
import app.coroutines.NoArgRequestLambda
import app.coroutines.UserUseCase
import app.network.ResponseHandler
import app.remote.StickerSyncRepository
import app.result.ApiResult
import app.state.AppState
import app.storage.UserStorage
import config.ApiUrls
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.requestBody.CafeSolStickerScanRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.MutableState
import util.StringUtils

/**
 * The Quanomex home's loads: the store list, the café sticker count, the live orders, the user
 * and the Stripe settings, and the upload of stickers scanned offline. Each load that answers
 * counts one step in syncCount; the home rebuilds its list when all its steps have answered.
 */
class SyncTracker(
    private val promotionUseCase: AppState,
    private val userUseCase: UserUseCase,
    private val settingsUseCase: BottomSheetBuilder,
    private val stickerUseCase: AppState,
    private val liveOrderUseCase: ApiDispatcher,
) : ViewModel() {

    val promotions = MutableState<ApiResult<*>>()
    val vouchers = MutableState<ApiResult<*>>()
    val cardTotals = MutableState<ApiResult<*>>()
    val stores = MutableState<ApiResult<*>>()
    val liveOrders = MutableState<ApiResult<*>>()
    val stickers = MutableState<ApiResult<*>>()
    val user = MutableState<ApiResult<*>>()
    val stripeSettings = MutableState<ApiResult<*>>()

    /** The loads that have answered in the current refresh. */
    var syncCount = 0
    var threshold = 0

    /** The sticker uploads still running; the other name BranchSyncCallback and SwitchLambda read. */
    var pendingRequests = 0

    /** The sticker uploads are this model's own (syncStickersWithTimestampSupport). */
    val cafeSolRepository: SyncTracker get() = this

    private fun counted(state: MutableState<ApiResult<*>>): (ApiResult<*>) -> Unit = { result ->
        syncCount++
        state.value = result
    }

    /** The store list JSON of the promotion host. */
    fun getAllStores() {
        val url = StringUtils.concat(StringUtils.concat(ApiUrls.baseUrl, ApiUrls.apiPath), "json/storeData.json")
        promotionUseCase.fetchJson(url, counted(stores))
    }

    /** The café sticker balance, cached by the repository. */
    fun getCafeSolCount() {
        val onResult = counted(stickers)
        stickerUseCase.job = CoroutineScope(Dispatchers.IO).launch { DefaultLoader(stickerUseCase, onResult).load(this) }
    }

    fun getLiveOrders() {
        val onResult = counted(liveOrders)
        liveOrderUseCase.job = CoroutineScope(Dispatchers.IO).launch { NoArgRequestLambda(liveOrderUseCase, onResult).invoke(this) }
    }

    fun loadUser() {
        userUseCase.job = CoroutineScope(Dispatchers.IO).launch { FetchSessionAndRun(userUseCase) { user.value = it }.invoke() }
    }

    fun fetchStripeSettings() {
        settingsUseCase.loadStripeSettings { stripeSettings.value = it }
    }

    /** One more step done: the offline stickers are uploaded (or there were none). */
    fun complete() {
        syncCount++
    }

    fun checkCompletion() {
        if (pendingRequests <= 0) complete()
    }

    /**
     * Uploads the stickers scanned offline at one branch; on success they leave the offline list
     * and [callback] is told. The repository holds the sync lock for the upload; it is released here.
     */
    fun syncStickersWithTimestampSupport(branchId: String, count: Int, callback: StickerSyncCallback) {
        val repository = stickerUseCase.repository as StickerSyncRepository
        stickerUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            val result = repository.syncNotSyncedStickers(CafeSolStickerScanRequestBody(branchId, count))
            withContext(Dispatchers.Main) {
                try {
                    ResponseHandler.syncLock.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (result.status == Status.SUCCESS) {
                    UserStorage.removeNotSyncedCafeSolStickersByBranch(branchId)
                    callback.onSuccess()
                }
            }
        }
    }
}
