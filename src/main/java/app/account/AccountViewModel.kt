package app.account

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient

/**
 * The account view model the component builds (SwitchingProvider 37, keyed in ServiceRegistry) over
 * the identity use case. No screen of the app asks for it, so it holds only what it is built with.
 */
class AccountViewModel(
    val identityUseCase: CustomerApiClient,
    @Suppress("UNUSED_PARAMETER") savedStateHandle: SavedStateHandle
) : ViewModel()
