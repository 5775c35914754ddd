/*
 * Holds the use case through which TalbeNoClickListener launches requests, plus primaryState and
 * secondaryState, which TalbeNoStateSetter fills with request results.
 */
package talbeno

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.result.ApiResult
import livedata.MutableState
import app.coroutines.ViewMaskFilter

class TalbeNoViewModel(talbeNoUseCase: ViewMaskFilter, savedStateHandle: SavedStateHandle) : ViewModel() {
  val useCase: ViewMaskFilter

  val primaryState: MutableState<ApiResult<*>> = MutableState()

  val secondaryState: MutableState<ApiResult<*>> = MutableState()

  val extraState: MutableState<ApiResult<*>> = MutableState()

  init {
    // The constructor's use case is kept as given, while savedStateHandle is not stored.
    this.useCase = talbeNoUseCase
  }
}
