/*
 * Carries out the answer to the delete-account dialog. For code 0, begin passes a cancel label to
 * showMessage. For any code, finish shows loading and calls identityUseCase.deleteAccount, and a
 * code-1 setter writes the result into identityState.
 */
package account.observers

import app.chat.callbacks.ClickHandler
import eu.garlatra.customer.views.activities.accountProfile.AccountDetailsActivity

class AccountDeleteCallback(
    private val activity: AccountDetailsActivity,
    private val action: Int
) : ClickHandler {
    override fun begin() {
        when (action) {
            0 -> {
                AccountDetailsActivity.showMessage("delete account cancel")
            }
        }
    }

    override fun finish() {
        when (action) {
            0 -> {
                activity.showLoading()
                // Only code 0 passes the save label; otherwise both branches do the same work.
                AccountDetailsActivity.showMessage("delete account save")
                val vm = activity.viewModel
                vm.identityUseCase.deleteAccount(AccountDetailsStateSetter(vm, 1))
            }
            else -> {
                activity.showLoading()
                val vm = activity.viewModel
                vm.identityUseCase.deleteAccount(AccountDetailsStateSetter(vm, 1))
            }
        }
    }
}
