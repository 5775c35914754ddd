/*
 * Stores an ApiResult in one view model state: kind 0 in verifyCodeState, kind 1 in sendCodeState,
 * and any other kind in countryState.
 */
package phoneverification

import app.result.ApiResult

class ResultSetterLambda(val viewModel: PhoneVerificationViewModel, val kind: Int) : Function1<ApiResult<*>, Unit> {
    override fun invoke(p0: ApiResult<*>) {

        when (kind) {
            0 -> viewModel.verifyCodeState.value = p0
            1 -> viewModel.sendCodeState.value = p0
            else -> viewModel.countryState.value = p0
        }
    }

}
