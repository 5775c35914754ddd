/*
 * Saves the address form when one chosen button of a dialog is pressed: an id of 0 acts on the
 * negative button, any other id on the positive one, and the other button does nothing. Whichever
 * button acts, the activity's isExistingAddress flag decides the path, calling
 * updateExistingAddress(true) when it is set and submitNewAddress(true) otherwise.
 */
package app.address;

import app.checkout.ui.AddressListener;

import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity;

public final class AddressAddListener implements AddressListener {
    /**
     * Fixed at construction; it alone decides which of the two callbacks saves, so one instance
     * serves one button role.
     */
    public final int id;
    public final AddressAddActivity activity;

    public AddressAddListener(AddressAddActivity addressAddActivity, int i) {
        this.id = i;
        this.activity = addressAddActivity;
    }

    @Override // app.checkout.ui.AddressListener
    public final void onPositiveClick() {
        switch (this.id) {
            case 0:
                break;
            default:
                AddressAddActivity addressAddActivity = this.activity;
                if (addressAddActivity.isExistingAddress) {
                    addressAddActivity.updateExistingAddress(true);
                    return;
                } else {
                    addressAddActivity.submitNewAddress(true);
                    return;
                }
        }
    }

    @Override // app.checkout.ui.AddressListener
    public final void onNegativeClick() {
        switch (this.id) {
            case 0:
                AddressAddActivity addressAddActivity = this.activity;
                if (addressAddActivity.isExistingAddress) {
                    addressAddActivity.updateExistingAddress(true);
                    return;
                } else {
                    addressAddActivity.submitNewAddress(true);
                    return;
                }
            default:
                return;
        }
    }
}
