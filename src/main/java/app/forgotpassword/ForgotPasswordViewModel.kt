/*
 * Holds the API client that performs password resets and the loginResult state the fragment
 * observes.
 */
package app.forgotpassword

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import livedata.MutableState

class ForgotPasswordViewModel(
    val identityUseCase: CustomerApiClient,
    savedStateHandle: SavedStateHandle,

    ) : ViewModel() {

    val loginResult = MutableState<Any?>()
}
