package forgotpassword

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.usecase.AvailableCountryUseCase
import livedata.LiveEvent
import app.coroutines.CustomerApiClient

class ForgotPasswordViewModel(
    private val identityUseCase: CustomerApiClient,
    availableCountryUseCase: AvailableCountryUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * The fragment observes this with its view lifecycle owner, so observation stops when the view
     * is destroyed.
     */
    val uiState = LiveEvent<Any?>()

    init {
        LiveEvent<Any?>()
    }

}
