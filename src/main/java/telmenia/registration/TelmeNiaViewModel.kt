package telmenia.registration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import network.Resource
import livedata.MutableState
import usecase.AvailableCountryUseCase

class TelmeNiaViewModel(
    val availableCountryUseCase: AvailableCountryUseCase,
    val identityUseCase: CustomerApiClient,
    val telmeNiaUseCase: CustomerApiClient,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val countriesState = MutableState<Resource<*>>()
    val registrationState = MutableState<Resource<*>>()
    val telmeNiaState = MutableState<Resource<*>>()
}
