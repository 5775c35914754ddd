/*
 * Routes an API result into one of the view model's three result holders, chosen by the index
 * given at construction.
 */
package app.verification

import app.result.ApiResult

internal class ResultLiveDataSetter(
    private val viewModel: VerificationViewModel,
    private val which: Int
) : Function1<ApiResult<*>, Unit> {

    fun setResult(result: ApiResult<*>) {
        // 0 picks reset, 1 picks verification, and any other value picks registration.
        when (which) {
            0 ->
                viewModel.resetResult.setValue(result)

            1 ->
                viewModel.verificationResult.setValue(result)

            else ->
                viewModel.registrationResult.setValue(result)
        }
    }

    override fun invoke(result: ApiResult<*>) {
        setResult(result)
    }

}
