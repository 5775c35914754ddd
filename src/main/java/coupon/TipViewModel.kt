package coupon

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.api.ApiHolder
import app.result.ApiResult
import livedata.MutableState

class TipViewModel(
    val couponUseCase: ApiHolder,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * TipResultCallback writes here with mode 0; every other mode writes secondaryResult.
     */
    val primaryResult = MutableState<ApiResult<*>>()
    val secondaryResult = MutableState<ApiResult<*>>()
}
