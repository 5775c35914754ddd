package callbacks

import app.coroutines.SubmitStoreInfo
import app.result.ApiResult
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StoreAditionalInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import store.listeners.StoreStateSetter
import store.listeners.StoreViewModel

/**
 * Second step of loading a store's category: with the user's extras for the branch (the first step,
 * ApiDispatcher.fetchOrders) the category's products and sub-categories are asked for; the store data,
 * or the error of either step, goes to the store's data state (StoreStateSetter kind 3). The last
 * argument is the kind the store screen passes (5).
 */
class ProductsCallback(
    private val viewModel: StoreViewModel,
    private val branchId: Int,
    private val categoryId: String,
    private val specialId: Int?,
    private val kind: Int,
) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        val info = result.data as StoreAditionalInfo?
        if (result.status != Status.SUCCESS || info == null) {
            StoreStateSetter(viewModel, 3).invoke(result)
            return
        }
        val storeUseCase = viewModel.storeUseCase
        storeUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            SubmitStoreInfo(storeUseCase, branchId, categoryId, specialId, info, StoreStateSetter(viewModel, 3)).invoke()
        }
    }
}
