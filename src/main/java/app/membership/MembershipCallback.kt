package app.membership

import app.result.ApiResult
import livedata.LiveEvent

/**
 * Hands a membership call's result to the view model's stream of its kind: 0 the purchase, 1 the
 * plan change, 2 the payment method change, 3 the payment methods, 4 the plans, else the user's
 * membership.
 */
class MembershipCallback(private val viewModel: MembershipViewModel, private val kind: Int) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {
        @Suppress("UNCHECKED_CAST")
        val stream = when (kind) {
            0 -> viewModel.purchaseResult
            1 -> viewModel.authenticationResult
            2 -> viewModel.membershipRequestResult
            3 -> viewModel.paymentMethods
            4 -> viewModel.memberships
            else -> viewModel.userMembership
        } as LiveEvent<ApiResult<*>>
        stream.value = result
    }
}

/** The fragment's name for the same callback. */
typealias MembershipResultCallback = MembershipCallback
