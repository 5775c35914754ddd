package app.giftcard

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.sentry.Z0_2 as QuanomexGiftCardUseCase
import livedata.MutableState
import app.result.ApiResult

/**
 * Holds the two result streams so they survive configuration changes; the saved state handle is
 * not used.
 */
class GiftCardViewModel2(
    val quanomexGiftCardUseCase: QuanomexGiftCardUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val addResult = MutableState<ApiResult<*>>()
    val selectResult = MutableState<ApiResult<*>>()

    /** The gift card use case as the add-card click (ClickActionListener 12) reads it. */
    val giftCardRepository: QuanomexGiftCardUseCase get() = quanomexGiftCardUseCase
}
