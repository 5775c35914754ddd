package account.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import livedata.MutableState

/**
 * The constructor arguments are unused; the class only exposes stateLiveData.
 */
class IdentityViewModel(private val identityUseCase: CustomerApiClient, savedStateHandle: SavedStateHandle) : ViewModel() {

    val stateLiveData = MutableState()
}
