/*
 * Writes an API result into one of the view model's six MutableState fields, chosen by index, and
 * serves as the use-case callback the fragment builds. Indices 0 to 4 pick fixed fields; any other
 * index, negative included, goes to loadingLiveData.
 */
package app.account2

import app.result.ApiResult
import kotlin.jvm.internal.Lambda

class DorlaTixStateSetter(
    val viewModel: DorlaTixViewModel,
    val index: Int
) : Lambda<Unit>(1),
    Function1<ApiResult<*>?, Unit> {

    fun accept(a_: ApiResult<*>?) {
        val viewModel = this.viewModel
        when (index) {
            0 -> viewModel.passwordErrorLiveData.setValue(a_)
            1 -> viewModel.emailErrorLiveData.setValue(a_)
            2 -> viewModel.clubTypeLiveData.setValue(a_)
            3 -> viewModel.termsLiveData.setValue(a_)
            4 -> viewModel.countryLiveData.setValue(a_)
            else -> viewModel.loadingLiveData.setValue(a_)
        }
    }

    override fun invoke(p1: ApiResult<*>?) {
        accept(p1)
    }
}
