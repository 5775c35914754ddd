package app.twilio

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.ViewMaskFilter
import livedata.MutableState

/**
 * The use case and saved state are taken in but never read here; only callState is exposed.
 */
class TwilioViewModel(
    private val twilioUseCase: ViewMaskFilter,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val callState = MutableState()
}
