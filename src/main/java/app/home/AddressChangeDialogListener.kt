package app.home

import app.checkout.ui.AddressListener
import eu.garlatra.customer.views.activities.main.MainActivity

/**
 * The buttons of the sheet that warns about the cart after a delivery-address change
 * (MainActivityObserver 6). The change button is the positive one in mode 0 and the negative one in
 * mode 1 (where the first button is "Cancel"); it sends the change again, confirmed. The other button
 * only closes the sheet.
 */
class AddressChangeDialogListener(private val activity: MainActivity, private val mode: Int) : AddressListener {

    override fun onPositiveClick() {
        if (mode == 0) activity.setAddressAsDefault(true)
    }

    override fun onNegativeClick() {
        if (mode == 1) activity.setAddressAsDefault(true)
    }
}
