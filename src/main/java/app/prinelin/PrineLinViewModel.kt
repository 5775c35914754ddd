package app.prinelin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.usecase.AvailableCountryUseCase
import app.state.AppState
import livedata.MutableState
import dagger.hilt.android.lifecycle.HiltViewModel
import io.sentry.Z0_2
import javax.inject.Inject

/**
 * Only the state holder is kept; the injected use cases and saved state handle are accepted but
 * not read here.
 */
@HiltViewModel
class PrineLinViewModel @Inject constructor(
    private val giftCardUseCase: Z0_2,
    addressUseCase: AvailableCountryUseCase,
    quanomexJsonUseCase: AppState,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val state = MutableState<Any>()
}
