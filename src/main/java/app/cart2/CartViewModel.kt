package app.cart2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import io.sentry.Z0_2

import app.usecase.CartUseCase
import app.coroutines.UserUseCase
import app.coroutines.ViewFilterCombo
import livedata.MutableState as StateLiveData
import app.result.ApiResult

/**
 * Each load passes a CartStateSetter whose index picks the holder that receives the result.
 */
class CartViewModel(
    private val productUseCase: ViewFilterCombo,
    private val amplitudeDetailsUseCase: Z0_2,
    private val userUseCase: UserUseCase,
    val cartUseCase: CartUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val products: StateLiveData<ApiResult<*>> = StateLiveData()
    val filters: StateLiveData<ApiResult<*>> = StateLiveData()
    val coupon: StateLiveData<ApiResult<*>> = StateLiveData()
    val branch: StateLiveData<ApiResult<*>> = StateLiveData()
    val error: StateLiveData<ApiResult<*>> = StateLiveData()
    val cart: StateLiveData<ApiResult<*>> = StateLiveData()
    val loading: StateLiveData<ApiResult<*>> = StateLiveData()
    // What the grid's row actions reach as the view model's repository: app.ui.DispatchLambda 19
    // saves a date of birth (user use case), RecommendationClickListener2 removes a product's last
    // unit (the product use case's removal, as the product screen does it).
    val repository get() = this

    fun updateDateOfBirth(dateOfBirth: String, callback: (ApiResult<*>) -> Unit) =
        userUseCase.updateDateOfBirth(dateOfBirth, callback)

    fun removeItem(productId: Int, branchId: Int, callback: (Any?) -> Unit) =
        productUseCase.loadProductDetails(productId, branchId, callback)

    fun loadProducts() {
        // Results land in products through index 4.
        productUseCase.getProducts(10, null, null, CartStateSetter(this, 4))
    }

    fun loadCart() {
        // Index 3 writes to loading, not cart.
        cartUseCase.loadCart(CartStateSetter(this, 3))
    }

    fun loadBranch(branchId: Int) {
        // Index 2 writes to coupon, which the fragment observes with sortObserver.
        amplitudeDetailsUseCase.load(CartStateSetter(this, 2), branchId)
    }

    /** Adds a recommended product to the cart; the answer lands in branch (index 1, priceObserver). */
    fun addProductToCart(quantity: Int, productId: Int, branchId: Int, addedFrom: Int) {
        productUseCase.sendProductRequest(productId, quantity, branchId, addedFrom, CartStateSetter(this, 1))
    }
}
