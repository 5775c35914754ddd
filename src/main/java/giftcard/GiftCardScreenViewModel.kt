package giftcard

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.sentry.Z0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.MutableState
import app.result.ApiResult
import usecase.loadGiftCards
import app.coroutines.FetchResultLambda

/**
 * Holds the gift card and basket result streams that GiftCardObserver listens to.
 */
class GiftCardScreenViewModel(
    private val giftCardUseCase: Z0_2,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

     val giftCardsLiveData = MutableState<ApiResult<*>>()
     val basketLiveData = MutableState<ApiResult<*>>()


    /**
     * Every call starts a new IO coroutine; the job stored in c is replaced by the newest one.
     */
    fun fetchGiftCards() {
        val onResult = GiftCardResultLambda(this, 0)
        // The use case keeps the job of the running request
        giftCardUseCase.secondary = CoroutineScope(Dispatchers.IO).launch {
            // Results are delivered through branch 0, which feeds giftCardsLiveData.
            loadGiftCards(giftCardUseCase, onResult)
        }
    }

    /**
     * Loads the gift card designs; they arrive through branch 1 (basketLiveData), whose observer
     * then loads the basket with fetchGiftCards.
     */
    fun getCardsPage() {
        giftCardUseCase.secondary = CoroutineScope(Dispatchers.IO).launch(block = FetchResultLambda(giftCardUseCase, GiftCardResultLambda(this, 1)))
    }


}
