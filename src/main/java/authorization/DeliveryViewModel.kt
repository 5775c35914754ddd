/*
 * A ViewModel that keeps two injected use-case objects and a MutableState for events. The
 * SavedStateHandle is taken in but not stored.
 */
package authorization

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.coroutines.ApiDispatcher
import app.coroutines.UserUseCase

import livedata.MutableState

class DeliveryViewModel(val whereDeliverUseCase: ApiDispatcher,
                        val forceUpdateUseCase: UserUseCase,
                        savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Typed Any, so any kind of event object can be posted.
     */
    val eventBus = MutableState<Any>()

    init {
        MutableState<Any>()
    }
}
