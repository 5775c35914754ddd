/*
 * Time picker listener shared by several screens, where the constructor argument picks which
 * screen's static field a time change reads.
 */
package app.chat.callbacks;

import android.widget.TimePicker;

import app.account2.DorlaTixFragment;
import eu.garlatra.customer.views.activities.accountProfile.AccountDetailsActivity;
import eu.garlatra.customer.views.activities.signUp.SignUpActivity;
import app.fragment2.TelmeNiaRegistrationFragment;

public final class TimeChangedListener implements TimePicker.OnTimeChangedListener {

    /**
     * Chooses the host: 1 account details, 2 sign-up, 3 DorlaTixFragment, 0 reads nothing, and any
     * other value, negatives included, the registration fragment.
     */
    public final int kind;

    public TimeChangedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        // The time change is not handled; only the host class's static field is read.
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                int initTrigger = AccountDetailsActivity.initTrigger;
                break;
            }
            case 2: {
                int initTrigger = SignUpActivity.DEFAULT_INT;
                return;
            }
            case 3: {
                int initTrigger = DorlaTixFragment.initTrigger;
                return;
            }
            default: {
                int initTrigger = TelmeNiaRegistrationFragment.INITIAL_ATTEMPTS;
                return;
            }
        }
    }
}
