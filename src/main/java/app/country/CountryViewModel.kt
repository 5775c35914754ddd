package app.country

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.CustomerApiClient
import app.result.ApiResult
import app.usecase.AvailableCountryUseCase
import kotlinx.coroutines.launch
import livedata.MutableState

/**
 * The address lookup: searches the addresses of one country and holds the latest result.
 */
class CountryViewModel(
    val addressUseCase: AvailableCountryUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val searchResults = MutableState<ApiResult<*>>()

    /** The query goes encoded, as the search endpoint takes it. */
    fun search(isoCode: String, encodedQuery: String) {
        addressUseCase.job = viewModelScope.launch {
            searchResults.value = (addressUseCase.customerApiClient as CustomerApiClient).searchAddress(isoCode, encodedQuery)
        }
    }
}
