/*
 * Serves as the result callback handed to use cases: invoke writes each ApiResult into one
 * MutableState of AccountDetailsViewModel chosen by the action code. Codes 0 to 5 map to the user,
 * identity, accountUpdate, delete, pending and membership states, and any other code, such as 6,
 * goes to fallbackState.
 */
package account.observers

import app.result.ApiResult

class AccountDetailsStateSetter(
    private val viewModel: AccountDetailsViewModel,
    private val action: Int
) : Function1<ApiResult<*>, Unit> {
    override fun invoke(value: ApiResult<*>) {
        when (action) {
            0 -> {
                viewModel.userState.setValue(value)
            }
            1 -> {
                viewModel.identityState.setValue(value)
            }
            2 -> {
                viewModel.accountUpdateState.setValue(value)
            }
            3 -> {
                viewModel.deleteState.setValue(value)
            }
            4 -> {
                viewModel.pendingState.setValue(value)
            }
            5 -> {
                viewModel.membershipState.setValue(value)
            }
            else -> {
                viewModel.fallbackState.setValue(value)
            }
        }
    }
}
