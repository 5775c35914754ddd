package accountaddress.callbacks

import app.chat.callbacks.ActionListener
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity

/** The confirm button of the address list's delete dialog (kind 0: target the list, argument the address id). */
class DialogButtonHandler(val kind: Int, val target: Any, val argument: Int?) : ActionListener {
    override fun execute() {
        when (kind) {
            0 -> AccountAddressesActivity.loadAddress(target as AccountAddressesActivity, argument)
        }
    }
}
