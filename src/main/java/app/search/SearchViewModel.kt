package app.search

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import launcher.CoroutineLauncher
import app.dispatch.DispatcherProvider as CoroutineDispatchers
import app.coroutines.ApiDispatcher
import app.coroutines.CreateOrderFlow
import app.coroutines.FilteredLookupFlow
import app.coroutines.KeyedCountLoader
import app.coroutines.UserUseCase
import app.coroutines.ViewFilterCombo
import livedata.MutableState
import app.result.ApiResult
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody

class SearchViewModel(
    val productUseCase: ViewFilterCombo,
    val userUseCase: UserUseCase,
    val storeUseCase: ApiDispatcher,
    val liveOrdersUseCase: ApiDispatcher,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    // =====================================================================
    // STATE PROPERTIES
    // =====================================================================
    val subCategoryResults = MutableState<ApiResult<*>>()
    /**
     * Each state feeds one SearchObserver kind, so a result posted here must carry the payload
     * type that observer casts to.
     */
    val cartResults = MutableState<ApiResult<*>>()
    val searchResults = MutableState<ApiResult<*>>()
    val productResults = MutableState<ApiResult<*>>()
    val userResults = MutableState<ApiResult<*>>()
    val liveOrderResults = MutableState<ApiResult<*>>()

    /** The date-of-birth prompt's name for the user use case. */
    val repository get() = userUseCase

    // =====================================================================
    // PUBLIC METHODS
    // =====================================================================
    fun loadStoreProducts(
        replace: Boolean,
        pageSize: Int,
        text: String,
        branchId: Int?
    ) {
        // The suggestions are routed to liveOrderResults, which the observer of kind 3 reads as the
        // search-suggestion payload.
        val stateSetter = StateSetterLambda(this, 3)
        // Both loaders assign the same job field, so a new call replaces the reference to any job
        // started earlier.
        storeUseCase.job = CoroutineLauncher.launch(
            CoroutineScope(CoroutineDispatchers.background),
            null,
            null,
            FilteredLookupFlow(storeUseCase, replace, pageSize, text, branchId, stateSetter, null),
            3
        )
    }

    /**
     * The found categories and products are routed to userResults through kind 1, which the
     * screen's observer of kind 4 reads as category products.
     */
    fun searchProducts(
        searchText: String,
        pageSize: Int,
        branchId: Int?
    ) {
        val stateSetter = StateSetterLambda(this, 1)
        storeUseCase.job = CoroutineLauncher.launch(
            CoroutineScope(CoroutineDispatchers.background),
            null,
            null,
            KeyedCountLoader(storeUseCase, searchText, pageSize, branchId, stateSetter, null),
            3
        )
    }

    /**
     * A results grid's product in the quantity its popup closed on: into the cart (the answer to searchResults, which the
     * observer of kind 0 reads) or, opened for a live order, into that order (cartResults, kind 5): added when the popup
     * opened on it outside the order, as the product page does, else its quantity set.
     */
    fun addProduct(orderId: Int, product: Product, branchId: Int, inOrder: Boolean) {
        if (orderId == -1) return productUseCase.sendProductRequest(product.id, product.quantity, branchId, product.addedFrom ?: 0) { StateSetterLambda(this, 2).invoke(it!!) }
        if (!inOrder) return liveOrdersUseCase.placeLiveOrder(orderId, product.id, product.quantity, branchId, product.addedFrom ?: 0, false, StateSetterLambda(this, 5))
        val body = LiveOrderRequestBody(product.id, orderId, product.quantity, branchId, true, product.addedFrom)
        liveOrdersUseCase.job = CoroutineLauncher.launch(CoroutineScope(CoroutineDispatchers.background), block = CreateOrderFlow(liveOrdersUseCase, body, StateSetterLambda(this, 5)))
    }

    /**
     * A results grid's product its popup took down to 0: out of the cart (the answer to subCategoryResults, which the
     * observer of kind 1 reads). The search opened for a live order has no removal of its own.
     */
    fun removeProduct(orderId: Int, product: Product, branchId: Int) {
        if (orderId == -1) productUseCase.loadProductDetails(product.id, branchId) { StateSetterLambda(this, 4).invoke(it!!) }
    }
}
