/*
 * Sends a shopper's note for a product and puts the reply in state, which the screen can observe.
 */
package app.elletia

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.FavoriteInstructionsLambda
import app.coroutines.ViewMaskFilter
import app.ui.TextHelpers
import androidx.lifecycle.viewModelScope
import eu.garlatra.customer.domain.requestBody.FavoriteInstructionsRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.MutableState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ElleTiaViewModel @Inject constructor(
    private val noteForShopperUseCase: ViewMaskFilter,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val state = MutableState<Any>()

    /** Saves the shopper's note of a product (permanent: kept for the product's next orders); the reply goes to state. */
    fun addNoteForShopper(productId: Int, notes: String, permanent: Boolean) {
        // The notes are Base64-encoded into the request body, which is built on the caller's
        // thread before the coroutine starts.
        val body = FavoriteInstructionsRequestBody(productId, TextHelpers.encodeBase64(notes), permanent)
        // The request runs on the IO dispatcher in viewModelScope, so it is cancelled when the
        // view model is cleared. The lambda is given this coroutine's scope.
        viewModelScope.launch(Dispatchers.IO) {
            FavoriteInstructionsLambda(noteForShopperUseCase, body) { state.value = it }.invoke(this)
        }
    }
}
