package accountaddress.callbacks

import app.chat.callbacks.ClickHandler
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity

/**
 * The buttons of a confirmation dialog; kind 0: deleting an address from the address list
 * (target the list, argument the address).
 */
class AddressActionHandler(val kind: Int, val target: Any, val argument: Any?) : ClickHandler {
    override fun begin() {}

    override fun finish() {
        when (kind) {
            0 -> AccountAddressesActivity.loadAddress(target as AccountAddressesActivity, (argument as Address).id)
        }
    }
}
