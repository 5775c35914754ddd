/*
 * Holds the clients and three observable result states for the registration flow, which
 * StateForwarder fills by kind. Separate clients are kept for identity and for the check call.
 * repository only returns the identity client.
 */
package telmenia.registration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import app.result.ApiResult
import livedata.MutableState
import app.usecase.AvailableCountryUseCase

class TelmeNiaViewModel(
    val availableCountryUseCase: AvailableCountryUseCase,
    val identityUseCase: CustomerApiClient,
    val telmeNiaUseCase: CustomerApiClient,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val countriesState = MutableState<ApiResult<*>>()
    val registrationState = MutableState<ApiResult<*>>()
    val telmeNiaState = MutableState<ApiResult<*>>()

    /** The identity client as the sign-out of a conflicting card (ActionHandler kind 8) reads it. */
    val repository: CustomerApiClient get() = identityUseCase
}
