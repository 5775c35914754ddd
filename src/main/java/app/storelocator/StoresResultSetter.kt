package app.storelocator

import app.result.ApiResult

/** Puts the store list request's result into the store locator's storesData (the kind is the caller's tag). */
class StoresResultSetter(private val viewModel: StoreLocatorViewModel, private val kind: Int) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        viewModel.storesData.value = result
    }
}
