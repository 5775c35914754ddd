/*
 * Applies a selected option, 1 or 2, to one of two gift card screens, picked by id. With id 0 it
 * switches the send form between email and SMS delivery, hiding the keyboard, showing the matching
 * input and recording the DeliveryOption on the card. With any other id it sets the fragment's
 * currency, passes the currency symbol to the amount input and recomputes the total. Each path
 * tracks the choice for analytics unless a flag on the card or fragment is still set, and then
 * clears that flag.
 */
package app.giftcard3;

import app.ui.TextHelpers;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.analytics2.AnalyticsTracker;

import app.databinding.GiftCardFormBinding;
import app.databinding.ChildSendGiftCardViewBinding;

import app.models.Currency2;
import app.models.DeliveryOption;


import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount;
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard;

import giftcard.ui.GiftCardFragment;

public final class TabSelectAdapter implements OnTabSelectListener {
    public final int id;
    /**
     * Its runtime type depends on id: a Context for id 0, a GiftCardFragment otherwise; the casts
     * below fail if the pairing is wrong.
     */
    public final Object host;
    /**
     * A CustomHowSendGiftCard for id 0, a GiftCardFormBinding otherwise.
     */
    public final Object target;

    public TabSelectAdapter(int i, Object host, Object target) {
        this.id = i;
        this.host = host;
        this.target = target;
    }

    public final void onOptionSelected(int i) {
        switch (this.id) {
            case 0:
                Context context = (Context) this.host;
                CustomHowSendGiftCard customHowSendGiftCard = (CustomHowSendGiftCard) this.target;
                ChildSendGiftCardViewBinding toolbarLayoutBinding = customHowSendGiftCard.binding;
                // The keyboard is hidden from both input views before switching; an unset binding
                // has none.
                if (toolbarLayoutBinding != null) {
                    TextHelpers.INSTANCE.hideKeyboard(context, toolbarLayoutBinding.inputView);
                }
                ChildSendGiftCardViewBinding toolbarLayoutBinding2 = customHowSendGiftCard.binding;
                if (toolbarLayoutBinding2 != null) {
                    TextHelpers.INSTANCE.hideKeyboard(context, toolbarLayoutBinding2.listGroup);
                }
                // Only a selection made after enabled has been cleared is tracked: the flag is
                // cleared at the end of every call, so if it starts set, the first selection goes
                // untracked and every later one is reported.
                if (!customHowSendGiftCard.enabled) {
                    AnalyticsTracker.trackGcBuyingClick("Delivery Method");
                }
                // Option 1 selects email: inputView is shown (0 is View.VISIBLE) and listGroup
                // hidden (8 is View.GONE); option 2 reverses both for SMS. Any other value only
                // hides the keyboard and leaves deliveryOption unchanged.
                if (i == 1) {
                    ChildSendGiftCardViewBinding toolbarLayoutBinding3 = customHowSendGiftCard.binding;
                    View view = null;
                    CustomTextInputEditText customTextInputEditText = toolbarLayoutBinding3 != null ? toolbarLayoutBinding3.inputView : null;
                    if (customTextInputEditText != null) {
                        customTextInputEditText.setVisibility(0);
                    }
                    ChildSendGiftCardViewBinding toolbarLayoutBinding4 = customHowSendGiftCard.binding;
                    if (toolbarLayoutBinding4 != null) {
                        view = toolbarLayoutBinding4.listGroup;
                    }
                    if (view != null) {
                        view.setVisibility(8);
                    }
                    customHowSendGiftCard.deliveryOption = DeliveryOption.Email;
                } else if (i == 2) {
                    ChildSendGiftCardViewBinding toolbarLayoutBinding5 = customHowSendGiftCard.binding;
                    View view2 = null;
                    CustomTextInputEditText customTextInputEditText2 = toolbarLayoutBinding5 != null ? toolbarLayoutBinding5.inputView : null;
                    if (customTextInputEditText2 != null) {
                        customTextInputEditText2.setVisibility(8);
                    }
                    ChildSendGiftCardViewBinding toolbarLayoutBinding6 = customHowSendGiftCard.binding;
                    if (toolbarLayoutBinding6 != null) {
                        view2 = toolbarLayoutBinding6.listGroup;
                    }
                    if (view2 != null) {
                        view2.setVisibility(0);
                    }
                    customHowSendGiftCard.deliveryOption = DeliveryOption.Sms;
                }
                customHowSendGiftCard.enabled = false;
                return;
            default:
                GiftCardFragment giftCardFragment = (GiftCardFragment) this.host;
                if (!giftCardFragment.autoFillEnabled) {
                    AnalyticsTracker.trackGcBuyingClick("Currency");
                }
                // Euro is the default, so option 1 or any value other than 2 gives Euro and only 2
                // gives GBP.
                Currency2 currency2 = Currency2.Euro;
                if (i == 2) {
                    currency2 = Currency2.GBP;
                }
                giftCardFragment.selectedCurrency = currency2;
                ((CustomGiftCardInputAmount) ((GiftCardFormBinding) this.target).postcodeInput).setCurrency(currency2.symbol);
                // Called after selectedCurrency and the input's symbol are updated, so both are
                // already current when it runs.
                giftCardFragment.updateTotal();
                giftCardFragment.autoFillEnabled = false;
                return;
        }
    }
}
