/*
 * Runs each cart call on the IO dispatcher inside viewModelScope, then sets the answer on its
 * state on the main dispatcher so observers receive it on the main thread. Any call still running
 * is cancelled when the view model is cleared.
 */
package specialrequest

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ApiResult
import app.ui.TextHelpers
import app.usecase.CartUseCase
import eu.garlatra.customer.domain.requestBody.AddSpecialRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.MutableState

/**
 * The special request of the cart: saving it reports to textData, taking it away to checkboxData.
 */
class SpecialRequestViewModel(
    val cartUseCase: CartUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val textData = MutableState<ApiResult<*>>()
    val checkboxData = MutableState<ApiResult<*>>()

    fun saveSpecialRequest(text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The text is sent base64-encoded; if encoding yields null, an empty string is sent
            // instead.
            val result = cartUseCase.cartService.addSpecial(AddSpecialRequestBody(TextHelpers.encodeBase64(text) ?: ""))
            withContext(Dispatchers.Main) { textData.value = result }
        }
    }

    fun removeSpecialRequest() {
        viewModelScope.launch(Dispatchers.IO) {
            // Removing the request is this status call, and its answer goes to checkboxData, not
            // textData.
            val result = cartUseCase.cartService.getStatusResponse()
            withContext(Dispatchers.Main) { checkboxData.value = result }
        }
    }
}
