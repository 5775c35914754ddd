package addresslist

import accountaddress.callbacks.AddressViewModel
import app.result.ApiResult

/** Puts a result into the address list's state for its request: 0 deletion, 3 the list, else the delivery choice. */
class AddressResultHandler(val viewModel: AddressViewModel, val code: Int) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        when (code) {
            0 -> viewModel.actionState.value = result
            3 -> viewModel.addressesState.value = result
            else -> viewModel.promotionsState.value = result
        }
    }
}
