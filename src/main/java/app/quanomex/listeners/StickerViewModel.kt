package app.quanomex.listeners

import address.AddressUseCase
import androidx.lifecycle.ViewModel
import app.result.ApiResult
import eu.garlatra.customer.data.entities.CafeSolSticker
import loyalty.StickerUseCase
import livedata.MutableState
import store.StoreUseCase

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
}
