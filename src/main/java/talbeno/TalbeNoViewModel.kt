package talbeno

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.result.ApiResult
import livedata.MutableState
import usecase.RateShopperUseCase

class TalbeNoViewModel(talbeNoUseCase: RateShopperUseCase, savedStateHandle: SavedStateHandle) : ViewModel() {
  val useCase: RateShopperUseCase

  /**
   * ResultObserver's branch 0 expects the rating submission here, and branch 1 expects the
   * submission without a rating in secondaryState.
   */
  val primaryState: MutableState<ApiResult<*>> = MutableState()

  val secondaryState: MutableState<ApiResult<*>> = MutableState()

  val extraState: MutableState<ApiResult<*>> = MutableState()

  init {
    this.useCase = talbeNoUseCase
  }
}
