/*
 * Holds the store screen's four use cases and six state holders, five of which StoreStateSetter
 * publishes results into. savedStateHandle is taken by the constructor but not stored.
 */
package store.listeners

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.ApiDispatcher
import app.coroutines.UserUseCase
import app.coroutines.ViewFilterCombo
import app.usecase.CartUseCase
import livedata.MutableState as StateLiveData

class StoreViewModel(
    val cartUseCase: CartUseCase,
    val storeUseCase: ApiDispatcher,
    val productUseCase: ViewFilterCombo,
    val userUseCase: UserUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val cartState = StateLiveData<Any?>()
    val storeState = StateLiveData<Any?>()
    val userState = StateLiveData<Any?>()
    val productState = StateLiveData<Any?>()
    val orderState = StateLiveData<Any?>()
    val addressState = StateLiveData<Any?>()

    /** The date-of-birth prompt's name for the user use case. */
    val repository get() = userUseCase
}
