/*
 * Holds two use-case clients and two mutable result holders; ViewModelStateForwarder writes API
 * results into them.
 */
package app.splash

import androidx.lifecycle.ViewModel
import app.coroutines.BottomSheetBuilder
import app.coroutines.CustomerApiClient
import livedata.MutableState
import app.result.ApiResult

class SplashViewModel constructor(val identityUseCase: CustomerApiClient, val stripeSettingsUseCase: BottomSheetBuilder) : ViewModel() {
    val identityResult: MutableState<ApiResult<*>> = MutableState()
    val stripeResult: MutableState<ApiResult<*>> = MutableState()
}
