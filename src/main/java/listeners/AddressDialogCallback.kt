package listeners

import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity

/**
 * The OK of the message the address screen shows after saving (the server's zip message): kind 1
 * closes the screen with the saved address, as it closes when there is no message.
 */
class AddressDialogCallback(private val activity: AddressAddActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> activity.finishWithResult(activity.showProgress, false)
        }
    }
}
