/*
 * Stores an ApiResult in one of the SearchViewModel's six MutableState fields, chosen by kind: 0
 * productResults, 1 userResults, 2 searchResults, 3 liveOrderResults, 4 subCategoryResults, and
 * any other kind cartResults.
 */
package app.search

import app.result.ApiResult

class StateSetterLambda(val viewModel: SearchViewModel, val kind: Int) : (Any) -> Unit {
    fun dispatch(v: ApiResult<*>) {
        when (this.kind) {

        0 -> viewModel.productResults.setValue(v)

        1 -> viewModel.userResults.setValue(v)

        2 -> viewModel.searchResults.setValue(v)

        3 -> viewModel.liveOrderResults.setValue(v)

        4 -> viewModel.subCategoryResults.setValue(v)

        else -> viewModel.cartResults.setValue(v)
    }
}
    /**
     * invoke casts its argument to ApiResult, so any other value throws ClassCastException before
     * anything is stored.
     */
    override fun invoke(p1: Any) {
        dispatch(p1 as ApiResult<*>)
    }
}
