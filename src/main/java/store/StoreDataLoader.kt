package store

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import store.listeners.StoreStateSetter
import store.listeners.StoreViewModel

/**
 * Asks for the number of products in the cart; the count goes to the state StoreStateSetter's kind
 * picks (the store screen passes 2, whose observer then loads the category).
 */
class StoreDataLoader(private val viewModel: StoreViewModel, private val kind: Int) {
    fun execute() {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val result = viewModel.cartUseCase.cartService.getCartItemsCount()
            withContext(Dispatchers.Main) { StoreStateSetter(viewModel, kind).invoke(result) }
        }
    }
}
