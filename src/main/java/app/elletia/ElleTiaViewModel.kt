package app.elletia

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.ViewMaskFilter
import livedata.MutableState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Holds a state holder only; the injected use case and saved state handle are not read here.
 */
@HiltViewModel
class ElleTiaViewModel @Inject constructor(
    private val noteForShopperUseCase: ViewMaskFilter,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val state = MutableState<Any>()
}
