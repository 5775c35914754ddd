package signup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import eu.garlatra.customer.domain.models.AuthResponse
import app.coroutines.SignInTokenFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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

    /** What SignUpActivity's own observers watch: a finished sign-up, a taken e-mail, a postcode not served. */
    val authResponse = MutableLiveData<AuthResponse?>()
    val emailExists = MutableLiveData<Boolean>()
    val zipUnavailable = MutableLiveData<Boolean>()

    /** Loads the media sources offered at sign-up into the identity result. */
    fun start() {
        identityUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            SignInTokenFlow(identityUseCase, ResultSetterLambda(this@SignUpViewModel, 0)).run()
        }
    }

    /** Loads the countries whose phone numbers sign-up accepts into the countries result. */
    fun loadClientDetails(countryCode: String) {
        availableCountryUseCase.getAvailableCountries(countryCode, 2, ResultSetterLambda(this, 1))
    }
}
