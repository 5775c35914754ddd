package app.checkout.schedule

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.sentry.Z0_2
import app.usecase.CheckoutUseCase
import app.api.ApiHolder
import livedata.MutableState
import app.result.ApiResult
import eu.garlatra.customer.domain.requestBody.AddTipRequestBodyRequestBody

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

    /** Books the chosen time: the order's prices with it come back to priceState. */
    fun confirm(branchId: Int, deliveryDate: String?, isLongSlot: Boolean?, deliveryPriceId: Int?, couponIds: List<Int>?,
                tipPercent: String?, tipIsCustom: Boolean, addressId: Int) {
        val body = AddTipRequestBodyRequestBody(isLongSlot, deliveryPriceId?.toString(), deliveryDate, addressId.toString(), couponIds)
        if (tipIsCustom) body.customtip = tipPercent else body.tipPercent = tipPercent
        alcoholUseCase.addTip(body, ViewModelSetterLambda(this, 0))
    }
}
