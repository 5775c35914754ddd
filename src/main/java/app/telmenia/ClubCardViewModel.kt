package app.telmenia

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import livedata.MutableState
import app.coroutines.CustomerApiClient as UseCase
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

    /** The club card client as the confirm click reads it. */
    val telmeNiaRepository: UseCase get() = telmeNiaUseCase

    /** The identity client as the sign-out of a conflicting card (ActionHandler kind 9) reads it. */
    val repository: UseCase get() = identityUseCase

}
