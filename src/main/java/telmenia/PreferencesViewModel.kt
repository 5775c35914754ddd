package telmenia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.CustomerApiClient
import app.result.ApiResult
import app.usecase.CheckoutUseCase

/**
 * The Quanomex preferences screen's state (built by SwitchingProvider 47): the club details
 * (checkoutUseCase: load, save, digital vouchers) and the password check of the biometric switch
 * (repository). Each live result is filled by app.paperless.PaperlessResultCallback and observed by
 * one PreferencesObserver.
 */
class PreferencesViewModel(
    val checkoutUseCase: CheckoutUseCase,
    val repository: CustomerApiClient,
    @Suppress("UNUSED_PARAMETER") savedStateHandle: SavedStateHandle
) : ViewModel() {
    /** The loaded club details (a TelmeNiaRegister). */
    val registerDetails = MutableLiveData<ApiResult<*>>()

    /** The answer to the digital vouchers (paperless) switch. */
    val errorMessage = MutableLiveData<ApiResult<*>>()

    /** The answer to the save button. */
    val saveCompleted = MutableLiveData<ApiResult<*>>()

    /** The answer to the password check the biometric switch asks for. */
    val biometricState = MutableLiveData<ApiResult<*>>()
}
