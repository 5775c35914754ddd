package giftcard.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import livedata.MutableState
import io.sentry.Z0_2
import app.result.ApiResult
import app.usecase.AvailableCountryUseCase

/**
 * One state per use case; both start empty until a status setter writes them.
 */
class GiftCardCheckoutViewModel (
    val giftCardUseCase: Z0_2,
    val availableCountryUseCase: AvailableCountryUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val countryResult = MutableState<ApiResult<*>?>()
    val giftCardResult = MutableState<ApiResult<*>?>()
}
