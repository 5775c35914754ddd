/*
 * Passes amount changes from a CustomGiftCardInputAmount on to that input's amount listener,
 * asking it to refresh quantity visibility; the start and end of input are ignored.
 */
package app.giftcard3;

import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount;

import app.listener.OnAmountChangeListener;
import giftcard.ui.GiftCardQuantityWatcher;

public final class AmountQuantityListener implements OnQuantityChangeListener {
    public final CustomGiftCardInputAmount amountInput;

    public AmountQuantityListener(CustomGiftCardInputAmount customGiftCardInputAmount) {
        this.amountInput = customGiftCardInputAmount;
    }

    @Override // app.giftcard3.OnQuantityChangeListener
    public final void onAmountChanged(int i) {
        // The listener is read at each call, so one set on the input later is still reached; with
        // none set the change is dropped.
        OnAmountChangeListener onAmountChangeListener = this.amountInput.getOnAmountChangeListener();
        if (onAmountChangeListener != null) {
            ((GiftCardQuantityWatcher) onAmountChangeListener).updateQuantityVisibility();
        }
    }

    @Override // app.giftcard3.OnQuantityChangeListener
    public final void onInputFinished() {
    }

    @Override // app.giftcard3.OnQuantityChangeListener
    public final void onInputStarted() {
    }
}
