/*
 * Holds the identity client and three result holders that ResultLiveDataSetter fills by index: 0
 * for reset, 1 for verification, otherwise registration.
 */
package app.verification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import livedata.MutableState
import app.result.ApiResult

internal class VerificationViewModel(
    /**
     * The [CustomerApiClient] used for identity requests.
     */
    val identityUseCase: CustomerApiClient,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Filled by token-verification requests sent from the click listener's submit branch.
     */
    val registrationResult = MutableState<ApiResult<*>>()

    val verificationResult = MutableState<ApiResult<*>>()

    val resetResult = MutableState<ApiResult<*>>()

}
