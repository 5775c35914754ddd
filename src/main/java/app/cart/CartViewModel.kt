package app.cart

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.UserUseCase
import app.coroutines.ViewFilterCombo
import app.coroutines.ViewMaskFilter
import io.sentry.Z0_2
import livedata.MutableState
import app.usecase.CartUseCase

class CartViewModel(
    private val cartUseCase: CartUseCase,
    private val productUseCase: ViewFilterCombo,
    private val offerUseCase: UserUseCase,
    private val favoriteUseCase: ViewMaskFilter,
    private val amplitudeDetailsUseCase: Z0_2,
    private val userUseCase: UserUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Each use case reports into one of these holders through CartStateSetter, and the fragment
     * observes them.
     */
    val productLiveData: MutableState = MutableState()
    val quantityLiveData: MutableState = MutableState()
    val notesLiveData: MutableState = MutableState()
    val checkoutLiveData: MutableState = MutableState()
    val offersLiveData: MutableState = MutableState()
    val cartLiveData: MutableState = MutableState()
    val userLiveData: MutableState = MutableState()
    val branchLiveData: MutableState = MutableState()
    val favoriteLiveData: MutableState = MutableState()
    val stateLiveData: MutableState = MutableState()

    fun updateDateOfBirth(dateOfBirth: String) {
        userUseCase.updateDateOfBirth(
            dateOfBirth,
            CartStateSetter(this, 0),
        )
    }

    fun loadWithCallback(
        productId: Int,
        branchId: Int,
    ) {
        // Index 8 routes this result to checkoutLiveData and not to productLiveData.
        productUseCase.loadWithCallback(
            productId,
            branchId,
            CartStateSetter(this, 8),
        )
    }

    fun sendProductRequest(
        productId: Int,
        quantity: Int,
        branchId: Int,
        waitType: Int,
    ) {
        // Index 2 routes the quantity update result to cartLiveData, so the cart view refreshes
        // from it.
        productUseCase.sendProductRequest(
            productId,
            quantity,
            branchId,
            waitType,
            CartStateSetter(this, 2),
        )
    }
}
