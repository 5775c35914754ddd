package app.twilio

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.TwilioSendLambda
import app.coroutines.ViewMaskFilter
import app.result.Result
import eu.garlatra.customer.domain.models.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.MutableState

/**
 * The chat screen's requests; callState gets the chat (token and conversation) of an order.
 */
class TwilioViewModel(
    private val twilioUseCase: ViewMaskFilter,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val callState = MutableState<Result<Exception>>()

    // Opens (or finds) the order's conversation with its shopper
    fun getChatPickerToken(bundleOrderId: Long) {
        twilioUseCase.job = CoroutineScope(Dispatchers.IO).launch(block = TwilioSendLambda(bundleOrderId, twilioUseCase) { result ->
            callState.value = if (result.status == Status.SUCCESS) Result.Finish(result.data) else Result.Error(Exception(result.message))
        })
    }
}
