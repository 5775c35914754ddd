package app.telmenia

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import livedata.MutableState
import app.coroutines.UseCase
import app.result.ApiResult

class ClubCardViewModel(
    val telmeNiaUseCase: UseCase,
    val identityUseCase: UseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Result of the club card check, observed by the fragment with kind 0.
     */
    val checkState = MutableState<ApiResult<*>>()

    /**
     * Sign-in result; any value posted here logs the user out.
     */
    val signInState = MutableState<ApiResult<*>>()

}
