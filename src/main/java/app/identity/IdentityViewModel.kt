/*
 * ViewModel that keeps the given CustomerApiClient and creates its own StateHolder on
 * construction.
 */
package app.identity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import app.state.StateHolder

class IdentityViewModel(
    val identityUseCase: CustomerApiClient,
    savedStateHandle: SavedStateHandle
)  : ViewModel() {

    val stateHolder = StateHolder()

}
