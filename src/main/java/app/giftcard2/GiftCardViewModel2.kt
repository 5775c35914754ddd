/*
 * Holds the result states of gift card checkout and starts the purchase call. Results reach the
 * states through GiftCardStateSetter callbacks, which the listeners and callbacks of the checkout
 * page create against this view model. purchaseGiftCard only launches the work, so its answer
 * arrives later in purchaseState.
 */
package app.giftcard2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.result.ApiResult
import app.dispatch.DispatcherProvider as DispatcherPool
import coroutines.ScopeFactory
import eu.garlatra.customer.domain.requestBody.PurchaseGiftCardRequestBody
import io.sentry.Z0_2
import launcher.CoroutineLauncher
import livedata.MutableState
import app.coroutines.ApiDispatcher
import usecase.PurchaseGiftCardAction

/**
 * Every launch here stores its job in giftCardUseCase.secondary, so a purchase replaces the reference to
 * any basket job stored before it.
 */
class GiftCardViewModel2(
    val giftCardUseCase: Z0_2,
    val paymentUseCase: ApiDispatcher,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * GiftCardStateSetter writes these by code: 0 checkout, 1 payment, 2 order, 3 details, 4
     * giftCard, 5 purchase, 6 basket, anything else quantity.
     */
    val basketState = MutableState<ApiResult<*>>()
    val detailsState = MutableState<ApiResult<*>>()
    val giftCardState = MutableState<ApiResult<*>>()
    val paymentState = MutableState<ApiResult<*>>()
    val checkoutState = MutableState<ApiResult<*>>()
    val purchaseState = MutableState<ApiResult<*>>()
    val orderState = MutableState<ApiResult<*>>()
    val quantityState = MutableState<ApiResult<*>>()

    // The names the payment page's helpers read the two use cases by.
    val giftCardRepository: Z0_2 get() = giftCardUseCase
    val paymentRepository: ApiDispatcher get() = paymentUseCase
    val repository: ApiDispatcher get() = paymentUseCase

    fun purchaseGiftCard(giftCardType: Int?, email: String, paymentMethodId: String, paymentIntentId: String?) {
        // paymentMethodId must be a decimal integer string, or toInt throws NumberFormatException;
        // for example "42" becomes 42.
        val requestBody = PurchaseGiftCardRequestBody(email, paymentMethodId.toInt(), paymentIntentId, giftCardType)
        val onResult = GiftCardStateSetter(this, 5)
        giftCardUseCase.secondary = CoroutineLauncher.launch(
            ScopeFactory.create(DispatcherPool.background),
            null,
            null,
            PurchaseGiftCardAction(giftCardUseCase, requestBody, onResult, null),
            3
        )
    }
}
