package accountaddress.callbacks

import android.view.View
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity

/** The address list's own buttons: 0 back, anything else adds a new address. */
class AddressClickListener(val activity: AccountAddressesActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> activity.editAddress(null)
        }
    }
}
