package coupon

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.api.ApiHolder
import app.result.ApiResult
import livedata.MutableState
import app.coroutines.MapListRequestLambda
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TipViewModel(
    val couponUseCase: ApiHolder,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * TipResultCallback writes here with mode 0; every other mode writes secondaryResult.
     */
    val primaryResult = MutableState<ApiResult<*>>()
    val secondaryResult = MutableState<ApiResult<*>>()

    // The names the coupon screen reads these under.
    val couponResult get() = primaryResult
    val validationResult get() = secondaryResult
    val repository get() = couponUseCase

    /**
     * Checks a coupon code against the cart with the checkout's choices (slot, tip, address, coupons
     * already taken); the prices with the coupon go to primaryResult.
     */
    fun getCouponPromo(code: String, couponIds: ArrayList<Int>, subtotal: Double, isLongSlot: Boolean?, deliveryDate: String?,
                       deliveryPriceId: Int?, tipPercent: Int, tipIsCustom: Boolean, userAddressId: Int) {
        val params = HashMap<String, Any>()
        params["code"] = code
        params["subtotal"] = subtotal
        isLongSlot?.let { params["IsLongSlot"] = it }
        deliveryDate?.let { params["DeliveryDate"] = it }
        deliveryPriceId?.let { params["deliveryPriceId"] = it }
        params[if (tipIsCustom) "customtip" else "tipPercent"] = tipPercent
        params["userAddressId"] = userAddressId
        viewModelScope.launch(Dispatchers.IO) {
            MapListRequestLambda(couponUseCase, params, couponIds, TipResultCallback(this@TipViewModel, 0)).invoke(this)
        }
    }
}
