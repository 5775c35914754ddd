/*
 * Handles a tap on an address row, choosing the action by the type fixed at construction. Type 0
 * opens editing for the address, type 1 opens a delete confirmation dialog whose form depends on
 * the build flavor, and any other value hands the address back when the activity was launched from
 * checkout. Every branch works through owner.activity, so the owner must expose the addresses
 * activity.
 */
package app.ui.adapters

import android.view.View
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import app.chat.callbacks.DialogHelper
import config.AppFlavor
import accountaddress.callbacks.AddressActionHandler
import accountaddress.callbacks.DialogButtonHandler
import java.util.Locale
import addresslist.AddressActionCallback

/**
 * The address and type are fixed for each listener, so a recycled row needs a new listener to act
 * on a different address.
 */
class AddressClickListener(
    val owner: AddressActionCallback,
    val address: Address,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {

            // Edit the address
            0 -> {

                // The event is logged before the edit screen is opened.
                owner.activity.let { activity ->
                    AccountAddressesActivity.logEvent("edit address")
                    activity.editAddress(address)
                }

            }

            // Delete address from the records
            1 -> {

                // Nothing is deleted in this listener; the tap only opens a dialog, and both
                // dialogs pass 0 as the first handler argument.
                owner.activity.let { context ->
                    val currentFlavor = AppFlavor.getFlavor()
                    // The Quanomex flavor uses the simple confirm dialog; the others show a
                    // formatted message naming the first address line.
                    if (currentFlavor == "Quanomex") {
                        DialogHelper.showConfirmDialog(
                            context,
                            context.getString(R.string.delete_address),
                            null,
                            context.getString(R.string.delete_proceed),
                            context.getString(R.string.cancel),
                            AddressActionHandler(
                                0,
                                context,
                                address
                            )
                        )
                    } else {
                        // Here the handler gets only the address id, while the Quanomex branch
                        // passes the whole address.
                        DialogHelper.showDialog(
                            context,
                            "",
                            String.format(Locale.US, context.getString(R.string.address_confirm_msg), address.addressLine1),
                            false,
                            context.getString(R.string.address_delete_lbl),
                            context.getString(R.string.address_delete_cancel),
                            DialogButtonHandler(
                                0,
                                context,
                                address.id
                            )
                        )
                    }
                }

            }

            // Return the chosen address to checkout
            else -> {

                // Acts only when the launch extras hold the checkout tag; with no extras at all
                // the bundle is null and the tap does nothing.
                owner.activity.let { activity ->
                    val bundle = activity.intent.extras
                    if (bundle != null && bundle.containsKey("tag_from_checkout_screen")) {
                        val intent = activity.intent
                        // Marks on the activity that an address was returned, before the result is
                        // set and the activity finishes.
                        activity.addressReturned = true
                        // The result reuses the activity's own launch intent, so its existing
                        // extras travel back along with the address, which must be storable as an
                        // intent extra.
                        intent.putExtra("tag_address", address)
                        // The caller receives result code 10 with the address under "tag_address".
                        activity.setResult(10, intent)
                        activity.finish()
                    }
                }

            }

        }
    }
}
