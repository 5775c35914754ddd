/*
 * Reports an analytics click labelled "Write a message" whenever the watched view gains focus;
 * losing focus does nothing.
 */
package app.giftcard3;

import android.view.View;

import app.analytics2.AnalyticsTracker;

import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard;

public final class FocusLossHandler implements View.OnFocusChangeListener {
    public final int id;

    public FocusLossHandler(int i) {
        this.id = i;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        // Both branches do the same, so the id passed to the constructor does not change the
        // behaviour: any id, including a negative one, tracks the same label.
        switch (this.id) {
            case 0: {
                if (z) {
                    AnalyticsTracker.trackGcBuyingClick("Write a message");
                    return;
                }
                return;
            }
            default: {
                if (z) {
                    AnalyticsTracker.trackGcBuyingClick("Write a message");
                    return;
                }
                return;
            }
        }
    }
}
