package quanomex.signup.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import livedata.MutableState

class IdentityViewModel(
    private val identityUseCase: CustomerApiClient,
    savedStateHandle: SavedStateHandle
): ViewModel() {
    /**
     * This is exposed as mutable so that observers and writers share one holder.
     */
    val result: MutableState<Any?> = MutableState()

    // ClickActionListener 11 starts the e-mail sign-up on the use case under this name.
    val userRepository get() = identityUseCase
}
