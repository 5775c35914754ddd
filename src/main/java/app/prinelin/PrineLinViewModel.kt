package app.prinelin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.AddGiftCardAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import launcher.CoroutineLauncher
import app.usecase.AvailableCountryUseCase
import app.state.AppState
import livedata.MutableState
import dagger.hilt.android.lifecycle.HiltViewModel
import io.sentry.Z0_2
import javax.inject.Inject

/**
 * The state holder; of the injected use cases only the gift card one is read (a card's delete), the
 * others and the saved state handle are accepted but not read here.
 */
@HiltViewModel
class PrineLinViewModel @Inject constructor(
    private val giftCardUseCase: Z0_2,
    addressUseCase: AvailableCountryUseCase,
    quanomexJsonUseCase: AppState,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val state = MutableState<Any>()

    /** Deletes a gift card from the account (ConfirmActionLambda 1); the answer lands in state on the main thread. */
    fun removeGiftCard(number: String) {
        CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), block = AddGiftCardAction(giftCardUseCase, number) { state.value = it })
    }
}
