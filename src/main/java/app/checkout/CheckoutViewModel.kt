/*
 * Holds the checkout screen's eight result states and the calls that fill them. Most load methods
 * launch on viewModelScope with Dispatchers.IO, build a request body, call a use case or
 * repository, and pass the ApiResult to a CheckoutStateSetter whose kind picks the state to
 * update; the screen observes those states. Three methods switch to Dispatchers.Main before
 * writing, while loadCheckout and addOrder hand the setter to helper code. loadStoreDetails starts
 * no coroutine at all. Launched work is cancelled when viewModelScope is cleared.
 */
package app.checkout

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.api.ApiHolder
import app.usecase.AvailableCountryUseCase
import app.usecase.CheckoutUseCase
import app.result.ApiResult
import livedata.MutableState
import app.coroutines.ApiDispatcher
import app.coroutines.CustomerApiClient
import app.coroutines.ViewFilterCombo
import app.coroutines.CartSyncLambda
import app.coroutines.addOrder
import app.remote.AdditionalProductsService
import app.remote.TipSubmitter
import eu.garlatra.customer.domain.requestBody.AddOrderRequestBody
import eu.garlatra.customer.domain.requestBody.AddTipRequestBodyRequestBody
import eu.garlatra.customer.domain.requestBody.AdditionalProductsRequestBody
import eu.garlatra.customer.domain.requestBody.ChangeDeliveryAddressRequestBody
import androidx.lifecycle.viewModelScope
import io.sentry.Z0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * paymentUseCase and couponUseCase are public, so callers can reach them directly, while the other
 * use cases are private.
 */
class CheckoutViewModel(
    private val amplitudeDetailsUseCase: Z0_2,
    private val checkoutUseCase: CheckoutUseCase,
    private val tipUseCase: ViewFilterCombo,
    val paymentUseCase: ApiDispatcher,
    private val shoppingCartUseCase: CustomerApiClient,
    private val addressUseCase: AvailableCountryUseCase,
    val couponUseCase: ApiHolder,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Each state holds the latest ApiResult of any payload type, so observers must check and cast
     * what it carries.
     */
    val amplitudeDetailsState = MutableState<ApiResult<*>>()

    val checkoutInfoState = MutableState<ApiResult<*>>()

    val tipsState = MutableState<ApiResult<*>>()

    val paymentMethodsState = MutableState<ApiResult<*>>()

    val cartState = MutableState<ApiResult<*>>()

    val addressesState = MutableState<ApiResult<*>>()

    val couponsState = MutableState<ApiResult<*>>()

    val placeOrderState = MutableState<ApiResult<*>>()

    /** The checkout info for the query (address, slot, tip) and the chosen coupons: kind 0. */
    fun loadCheckout(params: HashMap<String, String>, couponIds: List<Int>?) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null coupon list becomes an empty list, so the request always carries a list. The
            // lambda is invoked with the launched coroutine's scope.
            CartSyncLambda(checkoutUseCase, params, couponIds ?: ArrayList<Int>(), CheckoutStateSetter(this@CheckoutViewModel, 0)).invoke(this)
        }
    }

    /** The area of the branch's store, for the screen's analytics: kind 5. */
    fun loadStoreDetails(addressId: Int) {
        // No coroutine is started here, so the threading of this call is left to the use case.
        amplitudeDetailsUseCase.fetchStoreDetails(addressId, CheckoutStateSetter(this, 5))
    }

    /** Whether the cart can go to this address: kind 7. */
    fun changeDeliveryAddress(addressId: Int, isConfirmed: Boolean = false, isDeliveryAddress: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            // With the default arguments, the body sends isConfirmed false and isDeliveryAddress
            // true.
            val body = ChangeDeliveryAddressRequestBody(addressId, isConfirmed, isDeliveryAddress)
            val result = addressUseCase.repository.changeDeliveryAddress(body)
            // The setter runs on Main, so the state is written from the main thread and not from
            // the IO worker.
            withContext(Dispatchers.Main) { CheckoutStateSetter(this@CheckoutViewModel, 7).invoke(result) }
        }
    }

    /** The prices with the chosen tip: kind 6. */
    fun calculateTip(addressId: Int?, deliveryDate: String?, isLongSlot: Boolean?, deliveryPriceId: Int?,
                     couponIds: List<Int>?, tipPercent: Int?, isCustom: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Ids are sent as strings, so deliveryPriceId 12 becomes "12", while null ids stay
            // null.
            val body = AddTipRequestBodyRequestBody(isLongSlot, deliveryPriceId?.toString(), deliveryDate,
                addressId?.toString(), couponIds)
            // The tip goes into exactly one field: customtip for a custom amount, tipPercent
            // otherwise.
            if (isCustom) body.customtip = tipPercent?.toString() else body.tipPercent = tipPercent?.toString()
            // tipUseCase.first is cast to TipSubmitter, and any other type throws
            // ClassCastException inside the coroutine.
            val result = (tipUseCase.first as TipSubmitter).addTip(body)
            withContext(Dispatchers.Main) { CheckoutStateSetter(this@CheckoutViewModel, 6).invoke(result) }
        }
    }

    /** Takes out the products the delivery address can't take: kind 4. */
    fun removeAdditionalProducts(addressId: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            // dependency is cast to AdditionalProductsService in the same unchecked way, and a
            // wrong type throws inside the coroutine.
            val result = (shoppingCartUseCase.dependency as AdditionalProductsService)
                .removeAdditionalProducts(AdditionalProductsRequestBody(addressId))
            withContext(Dispatchers.Main) { CheckoutStateSetter(this@CheckoutViewModel, 4).invoke(result) }
        }
    }

    /** Places the order: kind 2. */
    fun addOrder(body: AddOrderRequestBody) {
        viewModelScope.launch(Dispatchers.IO) {
            // This call takes three arguments, so it resolves to the imported top-level addOrder
            // and not to this one-argument method, which avoids recursion.
            addOrder(checkoutUseCase, body, CheckoutStateSetter(this@CheckoutViewModel, 2))
        }
    }
}
