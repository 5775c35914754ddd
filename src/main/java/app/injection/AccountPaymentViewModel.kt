package app.injection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.ApiDispatcher
import livedata.MutableState

/**
 * Holds one observable result slot per payment operation so results survive configuration changes;
 * the saved state handle is accepted but not kept.
 */
class AccountPaymentViewModel(savedStateHandle: SavedStateHandle, paymentUseCase: ApiDispatcher) : ViewModel() {
    val paymentUseCase: ApiDispatcher
    val cardSelectionResult: MutableState
    val deleteResult: MutableState
    val paymentMethodsResult: MutableState
    val primaryResult: MutableState
    val setupIntentResult: MutableState

    init {
        this.paymentUseCase = paymentUseCase
        this.primaryResult = MutableState()
        this.paymentMethodsResult = MutableState()
        this.deleteResult = MutableState()
        this.cardSelectionResult = MutableState()
        this.setupIntentResult = MutableState()
    }
}
