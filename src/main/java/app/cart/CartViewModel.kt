/*
 * Holds one MutableState per kind of cart result and starts use-case requests whose results land
 * in them. Each request passes a CartStateSetter, whose index picks the state to write: 0 for
 * stateLiveData, 2 for cartLiveData and 8 for checkoutLiveData. The alias getters return the same
 * objects under the fragment's names, so a write under one name is seen under the other.
 */
package app.cart

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.coroutines.UserUseCase
import app.coroutines.ViewFilterCombo
import app.coroutines.ViewMaskFilter
import io.sentry.Z0_2
import livedata.MutableState
import app.result.ApiResult
import app.usecase.CartUseCase
import app.usecase.CheckoutUseCase

class CartViewModel(
    val cartUseCase: CartUseCase,
    private val productUseCase: ViewFilterCombo,
    private val offerUseCase: CheckoutUseCase,
    private val favoriteUseCase: ViewMaskFilter,
    private val amplitudeDetailsUseCase: Z0_2,
    private val userUseCase: UserUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val productLiveData = MutableState<ApiResult<*>>()
    val quantityLiveData = MutableState<ApiResult<*>>()
    val notesLiveData = MutableState<ApiResult<*>>()
    val checkoutLiveData = MutableState<ApiResult<*>>()
    val offersLiveData = MutableState<ApiResult<*>>()
    val cartLiveData = MutableState<ApiResult<*>>()
    val userLiveData = MutableState<ApiResult<*>>()
    val branchLiveData = MutableState<ApiResult<*>>()
    val favoriteLiveData = MutableState<ApiResult<*>>()
    val stateLiveData = MutableState<ApiResult<*>>()

    // The names the cart fragment reads the use cases and states under (see CartResultObserver).
    val recommendationsUseCase get() = productUseCase
    val checkoutUseCase get() = offerUseCase
    /**
     * This returns the same productUseCase instance as recommendationsUseCase, so both names reach
     * one object.
     */
    val cartItemUseCase get() = productUseCase
    val storeUseCase get() = amplitudeDetailsUseCase
    /**
     * For example, recommendationsLiveData is quantityLiveData itself, which CartStateSetter index
     * 6 writes. Likewise cartItemsLiveData is productLiveData, which index 5 writes.
     */
    val recommendationsLiveData get() = quantityLiveData
    val errorLiveData get() = stateLiveData
    val loadingLiveData get() = branchLiveData
    val cartItemsLiveData get() = productLiveData
    val minBasketLiveData get() = userLiveData
    val storeDeliveryLiveData get() = offersLiveData
    val dialogLiveData get() = favoriteLiveData
    /** The favourites use case as the cart rows' favourite toggle (ProductActionListener) reads it. */
    val repository get() = favoriteUseCase
    val supplementLiveData get() = notesLiveData

    /**
     * The result lands in stateLiveData, which the fragment also observes as errorLiveData.
     */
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
        // Index 8 matches none of the cases 0 to 7, so CartStateSetter's else branch stores the
        // result in checkoutLiveData.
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
        // Index 2 sends the result to cartLiveData, which has no alias getter among those above.
        productUseCase.sendProductRequest(
            productId,
            quantity,
            branchId,
            waitType,
            CartStateSetter(this, 2),
        )
    }
}
