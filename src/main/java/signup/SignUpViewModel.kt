package signup

import androidx.lifecycle.ViewModel
import app.usecase.AvailableCountryUseCase
import app.coroutines.CustomerApiClient
import app.result.ApiResult
import livedata.MutableState

/**
 * Holds one result state per stream that SignUpObserver watches. Lambdas write into these states
 * and observers read from them.
 */
class SignUpViewModel(
    identityUseCase: CustomerApiClient,
    availableCountryUseCase: AvailableCountryUseCase
) : ViewModel() {

    private val identityUseCase: CustomerApiClient = identityUseCase
    private val availableCountryUseCase: AvailableCountryUseCase = availableCountryUseCase

    /**
     * The states are exposed as mutable through the getters below so that ResultSetterLambda can
     * post results into them.
     */
    private val mediaResult: MutableState<ApiResult<out Any>> = MutableState()
    private val countriesResult: MutableState<ApiResult<out Any>> = MutableState()
    private val identityResult: MutableState<ApiResult<out Any>> = MutableState()

    fun getMediaResult(): MutableState<ApiResult<out Any>> = mediaResult

    fun getCountriesResult(): MutableState<ApiResult<out Any>> = countriesResult

    fun getIdentityResult(): MutableState<ApiResult<out Any>> = identityResult

    fun getIdentityUseCase(): CustomerApiClient = identityUseCase
}
