package app.injection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.ApiDispatcher
import app.paymentmethods.AccountPaymentResultCallback
import app.result.ApiResult
import app.remote.PaymentMethodRepository
import eu.garlatra.customer.domain.requestBody.PaymentMethodRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.MutableState

/**
 * Holds one observable result slot per payment operation so results survive configuration changes;
 * the saved state handle is accepted but not kept.
 */
class AccountPaymentViewModel(savedStateHandle: SavedStateHandle, paymentUseCase: ApiDispatcher) : ViewModel() {
    val paymentUseCase: ApiDispatcher
    val cardSelectionResult: MutableState<ApiResult<*>>
    val deleteResult: MutableState<ApiResult<*>>
    val paymentMethodsResult: MutableState<ApiResult<*>>
    val primaryResult: MutableState<ApiResult<*>>
    val setupIntentResult: MutableState<ApiResult<*>>

    /** The payment use case, as the card sheet's listeners name it. */
    val repository: ApiDispatcher
        get() = paymentUseCase

    init {
        this.paymentUseCase = paymentUseCase
        this.primaryResult = MutableState()
        this.paymentMethodsResult = MutableState()
        this.deleteResult = MutableState()
        this.cardSelectionResult = MutableState()
        this.setupIntentResult = MutableState()
    }

    /** Loads the user's payment methods of one type (1 cards, 3 all for checkout). */
    fun loadPaymentMethods(type: Int) {
        // The payment use case's payment-methods call (ApiDispatcher.fetchFavorites: GetPaymentMethods).
        paymentUseCase.fetchFavorites(AccountPaymentResultCallback(this, 0), type)
    }

    /** Makes a payment method the primary one, or not. */
    fun setPrimaryPaymentMethod(id: String?, isPrimary: Boolean) {
        val onResult = AccountPaymentResultCallback(this, 2)
        paymentUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            val result = (paymentUseCase.source as PaymentMethodRepository)
                .updatePaymentMethod(PaymentMethodRequestBody(ID = id, IsPrimary = isPrimary))
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }
}
