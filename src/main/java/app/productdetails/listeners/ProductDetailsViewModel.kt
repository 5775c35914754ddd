package app.productdetails.listeners

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import livedata.MutableState
import app.coroutines.CustomerApiClient
import app.coroutines.ApiDispatcher
import app.coroutines.ViewMaskFilter
import app.coroutines.UserUseCase
import app.coroutines.ViewFilterCombo
import app.result.ApiResult
import app.coroutines.FetchByIdAndRun
import app.remote.ProductApiRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.coroutines.CreateOrderFlow
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody
import launcher.CoroutineLauncher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds one state per request kind; callers choose which one a result reaches through the mode
 * given to StateUpdateLambda, so the mode numbers and these fields must stay in step.
 */
class ProductDetailsViewModel(
    val productUseCase: ViewFilterCombo,
    val userUseCase: UserUseCase,
    val favoriteUseCase: ViewMaskFilter,
    val liveOrdersUseCase: ApiDispatcher,
    val orderUseCase: CustomerApiClient,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val primaryProductState: MutableState<ApiResult<*>> = MutableState()
    val secondaryProductState: MutableState<ApiResult<*>> = MutableState()
    val favoriteState: MutableState<ApiResult<*>> = MutableState()
    val productDetailsState: MutableState<ApiResult<*>> = MutableState()
    val userState: MutableState<ApiResult<*>> = MutableState()
    val orderState: MutableState<ApiResult<*>> = MutableState()
    val cartState: MutableState<ApiResult<*>> = MutableState()
    val cartAddState: MutableState<ApiResult<*>> = MutableState()
    val liveOrdersState: MutableState<ApiResult<*>> = MutableState()
    val orderListState: MutableState<ApiResult<*>> = MutableState()
    val branchState: MutableState<ApiResult<*>> = MutableState()

    // The screen observes the states under these names; each pairs with the observer kind it
    // registers (ProductDetailsActivity.onCreate) and with the StateUpdateLambda mode its requests use:
    // product 6, similar 7, also bought 8, date of birth 0, favourite added 4, removed 5,
    // live-order add 2, cart add 3, cart update 9, cart load 10, nutrition 1.
    val productDetailsData get() = primaryProductState
    val imagesData get() = secondaryProductState
    val alsoBoughtData get() = orderState
    val loadingData get() = productDetailsState
    val errorData get() = favoriteState
    val priceData get() = branchState
    val stockData get() = cartState
    val nutritionData get() = cartAddState
    val depositData get() = liveOrdersState
    val storeData get() = orderListState
    val finishData get() = userState

    private fun launchRequest(mode: Int, request: suspend () -> ApiResult<*>) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = request()
            withContext(Dispatchers.Main) { StateUpdateLambda(this@ProductDetailsViewModel, mode)(result) }
        }
    }

    private fun productParams(productId: Int, branchId: Int, orderId: Int?): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["ProductID"] = productId
        params["BranchID"] = branchId
        if (orderId != null && orderId != -1) params["OrderID"] = orderId
        return params
    }

    /** The live order the page was opened for (its adds and updates go to it), -1 for the cart. */
    private var orderId = -1

    /** The product's details (in an order's context when orderId is not -1). */
    fun loadProductDetails(productId: Int, branchId: Int, orderId: Int) {
        this.orderId = orderId
        launchRequest(6) { (productUseCase.first as ProductApiRepository).fetchProductDetails(productParams(productId, branchId, orderId)) }
    }

    /** Before leaving: the product as the order now holds it (answer to the cart-load observer). */
    fun loadProductsFromOrder(orderId: Int, branchId: Int, productId: Int) = launchRequest(10) {
        (productUseCase.first as ProductApiRepository).fetchProductDetails(productParams(productId, branchId, orderId))
    }

    /** Before leaving: the product as the cart now holds it (answer to the cart-load observer). */
    fun loadByProductId(productId: Int, branchId: Int) = launchRequest(10) {
        (productUseCase.first as ProductApiRepository).fetchProductDetails(productParams(productId, branchId, null))
    }

    /** The nutrition table, a JSON document at the product's nutrition-profiles address. */
    fun getNutritionProfiles(url: String) {
        viewModelScope.launch(Dispatchers.IO) { FetchByIdAndRun(productUseCase, url, StateUpdateLambda(this@ProductDetailsViewModel, 1)).invoke() }
    }

    /** Products like this one (similar list). */
    fun getAlternatives(productId: String) =
        productUseCase.getProducts(SIMILAR_LOCATION, null, productId, StateUpdateLambda(this, 7))

    /** What other customers bought with it (also-bought list). */
    fun getAlsoBought(productId: String) =
        productUseCase.getProducts(ALSO_BOUGHT_LOCATION, null, productId, StateUpdateLambda(this, 8))

    /** Adds the product in the chosen quantity to the cart of the branch, or to the live order (answer: mode 2). */
    fun addProductToCart(productId: Int, quantity: Int, branchId: Int, addedFrom: Int) =
        if (orderId != -1) liveOrdersUseCase.placeLiveOrder(orderId, productId, quantity, branchId, addedFrom, false, StateUpdateLambda(this, 2))
        else productUseCase.sendProductRequest(productId, quantity, branchId, addedFrom, StateUpdateLambda(this, 3))

    /** Sets the quantity of a product already in the cart (the cart line is the product's), or in the live order. */
    fun updateCartProduct(cartItemId: Int, productId: Int, quantity: Int, branchId: Int, addedFrom: Int, replacement: Boolean) {
        if (orderId == -1) return productUseCase.sendProductRequest(productId, quantity, branchId, addedFrom, StateUpdateLambda(this, 9))
        val body = LiveOrderRequestBody(productId, orderId, quantity, branchId, true, addedFrom)
        liveOrdersUseCase.job = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), block = CreateOrderFlow(liveOrdersUseCase, body, StateUpdateLambda(this, 2)))
    }

    fun addFavorite(productId: Int, storeId: Int) =
        favoriteUseCase.addFavorite(productId, storeId, StateUpdateLambda(this, 4))

    fun removeFavorite(productId: Int) =
        favoriteUseCase.removeFavorite(StateUpdateLambda(this, 5), productId)

    fun updateDateOfBirth(dateOfBirth: String) = saveDateOfBirth(dateOfBirth)

    /**
     * The update result is written to productDetailsState (mode 0), not userState, so observers of
     * productDetailsState also see date-of-birth responses.
     */
    fun saveDateOfBirth(dateOfBirth: String) {
        userUseCase.updateDateOfBirth(
            dateOfBirth,
            StateUpdateLambda(
                this,
                0,
            ),
        )
    }

    companion object {
        /** ShoppingCartLocation of the product page's two recommendation lists. */
        const val SIMILAR_LOCATION = 5
        const val ALSO_BOUGHT_LOCATION = 6
    }
}
