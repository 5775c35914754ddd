/*
 * Holds six observable result slots for the gift card selection screen and starts two loads that
 * fill them through ViewStateSetter callbacks. The kind number given to each setter picks the
 * slot, so the cart count lands in productResult and favourites land in cartResult. The favourites
 * load runs on a new IO scope, not one tied to this view model, and its job is stored on the use
 * case.
 */
package giftcard.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import livedata.MutableState
import app.coroutines.ViewMaskFilter
import app.coroutines.UserUseCase
import app.coroutines.ViewFilterCombo
import app.usecase.CartUseCase
import app.result.ApiResult
import app.coroutines.LoadPagesFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GiftCardSelectionViewModel (
    val favoriteUseCase: ViewMaskFilter,
    val cartUseCase: CartUseCase,
    val productUseCase: ViewFilterCombo,
    val userUseCase: UserUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {


    val productResult = MutableState<ApiResult<*>?>()
    val userResult = MutableState<ApiResult<*>?>()
    val cartResult = MutableState<ApiResult<*>?>()
    val favoriteResult = MutableState<ApiResult<*>?>()
    /**
     * The setter also writes here for any kind above 4 or below 0.
     */
    val pageResult = MutableState<ApiResult<*>?>()
    val basketResult = MutableState<ApiResult<*>?>()

    /** The cart's item count for the toolbar badge (productResult, the screen's count observer). */
    fun intCartProduct() {
        cartUseCase.getCartCount(ViewStateSetter(this, 2))
    }

    /** The store branch's favourites (cartResult, which the screen's favourites observer reads). */
    fun getFavourite(storeId: Int, branchId: Int) {
        favoriteUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            LoadPagesFlow(favoriteUseCase, storeId, branchId, ViewStateSetter(this@GiftCardSelectionViewModel, 3)).invoke(this)
        }
    }
}
