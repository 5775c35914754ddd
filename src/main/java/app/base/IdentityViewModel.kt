package app.base

import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import livedata.MutableState

class IdentityViewModel(
    val identityUseCase: CustomerApiClient
) : ViewModel() {

    init {
        // The state created here is discarded; only stateHolder below is kept on the view model.
        MutableState()
    }

    val stateHolder = MutableState()

}
