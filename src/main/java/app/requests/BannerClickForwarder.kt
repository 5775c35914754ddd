package app.requests

import app.coroutines.SubmitStoreInfo
import app.fragment.StateDispatcher
import app.fragment.StoreViewModel
import app.result.ApiResult
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StoreAditionalInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Second step of loading a store page: with the user's extras for the branch (the first step,
 * ApiDispatcher.fetchOrders) the branch's categories, or the one category given, are asked for; the
 * store data, or the error of either step, goes to storeState. The last argument is the kind the
 * store page passes (6).
 */
class BannerClickForwarder(
    private val viewModel: StoreViewModel,
    private val branchId: Int,
    private val categoryId: String?,
    private val specialId: Int?,
    private val kind: Int,
) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        val info = result.data as StoreAditionalInfo?
        if (result.status != Status.SUCCESS || info == null) {
            StateDispatcher(viewModel, 4).invoke(result)
            return
        }
        viewModel.additionalInfo = info
        val storeUseCase = viewModel.storeUseCase
        storeUseCase.job = CoroutineScope(Dispatchers.IO).launch {
            SubmitStoreInfo(storeUseCase, branchId, categoryId ?: "", specialId, info, StateDispatcher(viewModel, 4)).invoke()
        }
    }
}
