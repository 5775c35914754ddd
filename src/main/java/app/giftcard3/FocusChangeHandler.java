/*
 * Reacts to focus changes for a CustomHowSendGiftCard: gaining focus clears any error shown on its
 * layoutInputNumber, and losing focus runs the card's isPhoneValid check.
 */
package app.giftcard3;

import android.view.View;

import app.databinding.ChildSendGiftCardViewBinding;

import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final CustomHowSendGiftCard card;

    public FocusChangeHandler(CustomHowSendGiftCard customHowSendGiftCard) {
        this.card = customHowSendGiftCard;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        CustomHowSendGiftCard customHowSendGiftCard = this.card;
        // With no binding, or no layoutInputNumber in it, gaining focus has no effect.
        if (z) {
            ChildSendGiftCardViewBinding toolbarLayoutBinding = customHowSendGiftCard.binding;
            CustomTextInputEditText customTextInputEditText = toolbarLayoutBinding != null ? toolbarLayoutBinding.layoutInputNumber : null;
            if (customTextInputEditText != null) {
                customTextInputEditText.clearError();
                return;
            }
            return;
        }
        // Validation runs on focus loss only; gaining focus never calls isPhoneValid.
        customHowSendGiftCard.isPhoneValid();
    }
}
