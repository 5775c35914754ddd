package addresslist

import app.ui.adapters.AddressClickListener
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity

/**
 * What the address list does with a tapped row: kind 0 edits it, 1 deletes it after confirmation,
 * anything else returns it to checkout (AddressClickListener holds each action).
 */
class AddressActionCallback(val activity: AccountAddressesActivity, val kind: Int) : (Address) -> Unit {
    override fun invoke(address: Address) {
        AddressClickListener(this, address, kind).onClick(null)
    }
}
