package app.trackorder

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.ApiDispatcher
import app.coroutines.ViewFilterCombo
import app.coroutines.CustomerApiClient
import livedata.LiveEvent

/**
 * Holds one event stream per result kind observed by the track order screen; savedStateHandle is
 * not kept.
 */
class TrackOrderViewModel(
    val liveOrderUseCase: ApiDispatcher,
    val productUseCase: ViewFilterCombo,
    val orderUseCase: CustomerApiClient,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Kind 0 in the forwarder and observer.
     */
    val liveOrderState = LiveEvent<Any?>()

    val productListState = LiveEvent<Any?>()

    val productUpdateState = LiveEvent<Any?>()

    val selectionState = LiveEvent<Any?>()

}
