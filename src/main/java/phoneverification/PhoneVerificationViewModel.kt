package phoneverification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import livedata.MutableState
import app.coroutines.BottomSheetBuilder as PhoneVerificationUseCase
import app.coroutines.KeyedRequestLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.result.ApiResult
import app.usecase.AvailableCountryUseCase

class PhoneVerificationViewModel(
    val availableCountryUseCase: AvailableCountryUseCase,
    val phoneVerificationUseCase: PhoneVerificationUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Each state holds the latest ApiResult of one request, written by ResultSetterLambda with the
     * matching kind.
     */
    val sendCodeState = MutableState<ApiResult<*>>()

    val countryState = MutableState<ApiResult<*>>()

    val verifyCodeState = MutableState<ApiResult<*>>()

    /** Loads the countries whose numbers can be verified into countryState. */
    fun getClientConfig(clientId: String) {
        availableCountryUseCase.getAvailableCountries(clientId, 2, ResultSetterLambda(this, 2))
    }

    /** Asks the server to text a code to the number; the answer lands in sendCodeState. */
    fun sendVerificationCode(phone: String) {
        // The phone-verification use case (BottomSheetBuilder over PhoneVerifier) texts the code.
        phoneVerificationUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            KeyedRequestLambda(phoneVerificationUseCase, phone, ResultSetterLambda(this@PhoneVerificationViewModel, 1)).invoke(this)
        }
    }

}
