package app.address

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import livedata.MutableState
import app.result.ApiResult
import app.usecase.AvailableCountryUseCase

/**
 * Holds the use cases of the add-address screen and the results they deliver.
 */
class AddressAddViewModel(

    @JvmField val availableCountryUseCase: AvailableCountryUseCase,
    @JvmField val identityUseCase: CustomerApiClient,
    @JvmField val addressUseCase: AvailableCountryUseCase,

    savedStateHandle: SavedStateHandle

) : ViewModel() {

    /** Result of adding an address. */
    @JvmField val addressResult = MutableState<ApiResult<*>>()

    /** Result of editing an address. */
    @JvmField val editAddressResult = MutableState<ApiResult<*>>()

    /** Result of loading the available countries. */
    @JvmField val countriesResult = MutableState<ApiResult<*>>()

    /** Result of continuing as a guest. */
    @JvmField val guestResult = MutableState<ApiResult<*>>()
}
