/*
 * Holds the registration screen's use cases and six MutableState result holders; the fragment
 * observes the holders and DorlaTixStateSetter fills them from use-case callbacks. repository and
 * settingsRepository both return this view model, so callers going through them reach
 * fetchCountries and fetchStripeSettings, which only forward to the injected use cases.
 */
package app.account2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.result.ApiResult
import app.coroutines.BottomSheetBuilder as ConfigService
import app.coroutines.CustomerApiClient
import livedata.MutableState
import app.usecase.AvailableCountryUseCase
import app.usecase.CheckoutUseCase

class DorlaTixViewModel(
    val telmeNiaUseCase: CustomerApiClient,
    val availableCountryUseCase: AvailableCountryUseCase,
    val accountDetailsUseCase: CheckoutUseCase,
    val identityUseCase: CustomerApiClient,
    val stripeSettingsUseCase: ConfigService,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The field names do not describe their contents: account details, for one, arrive in
     * passwordErrorLiveData through setter index 0.
     */
    val countryLiveData = MutableState<ApiResult<*>>()
    val emailErrorLiveData = MutableState<ApiResult<*>>()
    val passwordErrorLiveData = MutableState<ApiResult<*>>()
    val loadingLiveData = MutableState<ApiResult<*>>()
    val termsLiveData = MutableState<ApiResult<*>>()
    val clubTypeLiveData = MutableState<ApiResult<*>>()

    /** The country and settings clients under the names the result observer reads them by. */
    val repository: DorlaTixViewModel get() = this
    val settingsRepository: DorlaTixViewModel get() = this

    fun fetchCountries(languageKey: String, brandId: Int, callback: (ApiResult<*>) -> Unit) =
        availableCountryUseCase.getAvailableCountries(languageKey, brandId, callback)

    fun fetchStripeSettings(callback: (ApiResult<*>) -> Unit) = stripeSettingsUseCase.loadStripeSettings(callback)
}
