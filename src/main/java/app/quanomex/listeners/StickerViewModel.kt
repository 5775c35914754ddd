package app.quanomex.listeners

import app.usecase.AvailableCountryUseCase as AddressUseCase
import androidx.lifecycle.ViewModel
import app.result.ApiResult
import eu.garlatra.customer.data.entities.CafeSolSticker
import app.state.AppState as StickerUseCase
import livedata.MutableState
import app.coroutines.RepositoryHolder as StoreUseCase
import app.coroutines.FetchAndDispatchLambda
import app.coroutines.LoadProfileAndReport
import app.coroutines.ProducerFetchDispatch
import app.coroutines.ProducerFetchThenDeliver
import app.coroutines.DefaultLoader
import app.coroutines.loadAndNotify
import app.remote.StickerSyncRepository
import app.storage.UserStorage
import eu.garlatra.customer.domain.requestBody.CafeSolStickerScanRequestBody
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds one MutableState per kind of result; ValueSetter picks the target by index, so that
 * mapping must track these fields.
 */
class StickerViewModel(
    private val quanomexUseCase: StoreUseCase,
    private val addressUseCase: AddressUseCase,
    private val cafeSolUseCase: StickerUseCase,
) : ViewModel() {

    val dataState = MutableState<ApiResult<*>>()
    val errorState = MutableState<ApiResult<*>>()
    val loadingState = MutableState<ApiResult<*>>()
    val successState = MutableState<ApiResult<*>>()
    val cartState = MutableState<ApiResult<*>>()
    val addressState = MutableState<ApiResult<*>>()
    val shopState = MutableState<ApiResult<*>>()
    val sessionState = MutableState<ApiResult<*>>()

    /**
     * Index 6 in ValueSetter writes to addressState, so the fetched branch shows up there rather
     * than in shopState.
     */
    fun fetchStickerBranch(sticker: CafeSolSticker) {
        val branchId = sticker.branchId
        val valueSetter = ValueSetter(this, 6)
        cafeSolUseCase.fetchBranch(branchId, valueSetter)
    }

    // The main screen's loads; ValueSetter picks the state each result lands in, and the
    // activity observes each state with its own observer type.

    /** The club card summary (card totals, first name). */
    fun fetchClubCardDetails() {
        val onResult = ValueSetter(this, 2)
        CoroutineScope(Dispatchers.IO).launch { LoadProfileAndReport(quanomexUseCase, onResult).invoke(this) }
    }

    fun fetchVouchers() {
        val onResult = ValueSetter(this, 1)
        CoroutineScope(Dispatchers.IO).launch { FetchAndDispatchLambda(quanomexUseCase, onResult).invoke(this) }
    }

    fun fetchGiftCards() {
        CoroutineScope(Dispatchers.IO).launch(block = ProducerFetchThenDeliver(quanomexUseCase, ValueSetter(this, 4)))
    }

    /** The café sticker balance. */
    fun fetchCafeSolStamps() {
        val onResult = ValueSetter(this, 5)
        cafeSolUseCase.job = CoroutineScope(Dispatchers.IO).launch { DefaultLoader(cafeSolUseCase, onResult).load(this) }
    }

    /** The seasonal competition stars. */
    fun fetchUserStars() {
        val onResult = ValueSetter(this, 3)
        CoroutineScope(Dispatchers.IO).launch { loadAndNotify(quanomexUseCase, onResult) }
    }

    /** The card's points value, fetched at most once per refresh interval. */
    fun fetchOffers() {
        CoroutineScope(Dispatchers.IO).launch(block = ProducerFetchDispatch(quanomexUseCase, ValueSetter(this, 0)))
    }

    /**
     * A sticker scanned to redeem a drink: first the stickers still held offline are uploaded,
     * one request per branch (BranchResultHandler counts the answers), then the drink is redeemed
     * at the scanned sticker's branch.
     */
    fun syncScannedCafeSolSticker(sticker: CafeSolSticker) {
        val grouped = LinkedHashMap<String, ArrayList<CafeSolSticker>>()
        UserStorage.getCafeSolNotSyncedStickers()?.forEach { grouped.getOrPut(it.branchId) { ArrayList() }.add(it) }
        if (grouped.isEmpty()) {
            fetchStickerBranch(sticker)
            return
        }
        val repository = cafeSolUseCase.repository as StickerSyncRepository
        val counter = Ref.IntRef()
        for (entry in grouped.entries) {
            val onResult = BranchResultHandler(counter, entry, grouped.size, this, sticker)
            cafeSolUseCase.job = CoroutineScope(Dispatchers.IO).launch {
                val result = repository.syncNotSyncedStickers(CafeSolStickerScanRequestBody(entry.key, entry.value.size))
                withContext(Dispatchers.Main) { onResult(result) }
            }
        }
    }

    /** A sticker scanned while collecting: its stamp is uploaded for its branch. */
    fun addCafeSolStamp(sticker: CafeSolSticker) {
        val repository = cafeSolUseCase.repository as StickerSyncRepository
        val onResult = ValueSetter(this, 7)
        cafeSolUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            val result = repository.syncNotSyncedStickers(CafeSolStickerScanRequestBody(sticker.branchId, 1))
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }
}
