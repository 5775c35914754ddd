package app.checkout.schedule

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.sentry.Z0_2
import app.usecase.CheckoutUseCase
import app.api.ApiHolder
import livedata.MutableState
import app.result.ApiResult
import app.coroutines.ProductsFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This holds five independent result states. Each one is filled through ViewModelSetterLambda by
 * index and observed by the sheet.
 */
class DeliveryScheduleViewModel(
    val amplitudeDetailsUseCase: Z0_2,
    val checkoutUseCase: CheckoutUseCase,
    val alcoholUseCase: ApiHolder,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    @JvmField
    val priceState = MutableState<ApiResult<*>>()

    @JvmField
    val loadingState = MutableState<ApiResult<*>>()

    @JvmField
    val slotsState = MutableState<ApiResult<*>>()

    @JvmField
    val descriptionState = MutableState<ApiResult<*>>()

    @JvmField
    val timeState = MutableState<ApiResult<*>>()

    /** The ApiHolder under the name the sheet's refresh action reads it by. */
    val apiHolder get() = alcoholUseCase

    /** The branch's store and city (descriptionState). */
    fun event(branchId: Int) {
        amplitudeDetailsUseCase.fetchAmplitudeDetails(branchId, ViewModelSetterLambda(this, 2))
    }

    /** The area of the address (loadingState). */
    fun store(addressId: Int) {
        amplitudeDetailsUseCase.fetchStoreDetails(addressId, ViewModelSetterLambda(this, 4))
    }

    /**
     * Books the chosen time: the order's prices for the slot (the alcohol check of the ApiHolder's
     * order-prices repository, ProductsFlow) come back to priceState.
     */
    fun confirm(branchId: Int, deliveryDate: String?, isLongSlot: Boolean?, deliveryPriceId: Int?, couponIds: List<Int>?,
                tipPercent: String?, tipIsCustom: Boolean, addressId: Int) {
        val params = HashMap<String, Any?>()
        params["branchId"] = branchId.toString()
        params["userAddressId"] = addressId.toString()
        deliveryDate?.let { params["DeliveryDate"] = it }
        isLongSlot?.let { params["IsLongSlot"] = it.toString() }
        deliveryPriceId?.let { params["deliveryPriceId"] = it.toString() }
        tipPercent?.let { params[if (tipIsCustom) "customtip" else "tipPercent"] = it }
        alcoholUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            ProductsFlow(alcoholUseCase, params, couponIds.orEmpty(), ViewModelSetterLambda(this@DeliveryScheduleViewModel, 0)).run()
        }
    }
}
