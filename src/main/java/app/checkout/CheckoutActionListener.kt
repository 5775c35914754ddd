/*
 * Adapts one CheckoutActivity to both ActionListener and AddressListener, with kind choosing the
 * behaviour. Kind 0 confirms on execute and refreshes delivery options on the positive click. Any
 * other kind refreshes checkout on execute and refreshes delivery options on the negative click.
 */
package app.checkout

import app.checkout.ui.AddressListener
import app.chat.callbacks.ActionListener
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

class CheckoutActionListener(
    private val activity: CheckoutActivity,
    private val kind: Int,
) : ActionListener, AddressListener {
    override fun execute() {
        when (kind) {
            0 -> CheckoutActivity.onConfirmAction(activity)
            else -> {
                activity.refreshCheckout(true)
            }
        }
    }

    override fun onNegativeClick() {
        when (kind) {
            0 -> Unit
            else -> {
                // The second flag is true only when an address is selected and it is a delivery
                // address, so a null selection gives false.
                activity.refreshDeliveryOptions(true, activity.selectedAddress?.isDeliveryAddress == true)
            }
        }
    }

    override fun onPositiveClick() {
        when (kind) {
            0 -> activity.refreshDeliveryOptions(true, activity.selectedAddress?.isDeliveryAddress == true)
            else -> Unit
        }
    }
}
