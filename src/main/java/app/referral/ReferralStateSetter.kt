package app.referral

import app.result.ApiResult

/** Posts the referral details the use case read to the fragment's state. */
class ReferralStateSetter(private val viewModel: ReferralViewModel) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        viewModel.referralState.value = result
    }
}
