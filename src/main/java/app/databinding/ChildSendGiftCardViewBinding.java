package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;

import eu.garlatra.customer.R;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.giftCard.CustomTabSelector;

/**
 * Binding of child_send_gift_card_view, the CustomHowSendGiftCard's layout: the Email/SMS tabs, the email input, the
 * phone row (country code picker, dial code field, number input) and the message input.
 */
public final class ChildSendGiftCardViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomTabSelector actionButton;

    @NonNull
    public final CustomTextInputEditText inputView;

    @NonNull
    public final LinearLayout listGroup;

    @NonNull
    public final CountryCodePicker subtitleView;

    @NonNull
    public final CustomComponentInputView countryPicker;

    @NonNull
    public final CustomTextInputEditText layoutInputNumber;

    @NonNull
    public final CustomTextInputEditText messageInput;

    /** The same views under the names other callers read: the phone number (TaggedCallback 3), the email
     * (CheckedChangeHandler, GiftCardFragment) and the delivery tabs (GiftCardFragment). */
    @NonNull
    public final CustomTextInputEditText tabsView;

    @NonNull
    public final CustomTextInputEditText extraObject;

    @NonNull
    public final CustomTextInputEditText recipientEmailInput;

    @NonNull
    public final CustomTextInputEditText emailInput;

    @NonNull
    public final CustomTabSelector deliveryTabSelector;

    public ChildSendGiftCardViewBinding(@NonNull LinearLayout rootView, @NonNull CustomTabSelector actionButton, @NonNull CustomTextInputEditText inputView, @NonNull LinearLayout listGroup, @NonNull CountryCodePicker subtitleView, @NonNull CustomComponentInputView countryPicker, @NonNull CustomTextInputEditText layoutInputNumber, @NonNull CustomTextInputEditText messageInput) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.inputView = inputView;
        this.listGroup = listGroup;
        this.subtitleView = subtitleView;
        this.countryPicker = countryPicker;
        this.layoutInputNumber = layoutInputNumber;
        this.tabsView = layoutInputNumber;
        this.extraObject = inputView;
        this.recipientEmailInput = inputView;
        this.emailInput = inputView;
        this.deliveryTabSelector = actionButton;
        this.messageInput = messageInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChildSendGiftCardViewBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.send_gift_card_tabs;
            CustomTabSelector actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.send_gift_card_email;
            CustomTextInputEditText inputView = ViewBindings.findChildViewById(rootView, id);
            if (inputView == null) {
                break missingId;
            }

            id = R.id.send_gift_card_phone_row;
            LinearLayout listGroup = ViewBindings.findChildViewById(rootView, id);
            if (listGroup == null) {
                break missingId;
            }

            id = R.id.send_gift_card_country_picker;
            CountryCodePicker subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.send_gift_card_dial_code;
            CustomComponentInputView countryPicker = ViewBindings.findChildViewById(rootView, id);
            if (countryPicker == null) {
                break missingId;
            }

            id = R.id.send_gift_card_number;
            CustomTextInputEditText layoutInputNumber = ViewBindings.findChildViewById(rootView, id);
            if (layoutInputNumber == null) {
                break missingId;
            }

            id = R.id.send_gift_card_message;
            CustomTextInputEditText messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missingId;
            }

            return new ChildSendGiftCardViewBinding((LinearLayout) rootView, actionButton, inputView, listGroup, subtitleView, countryPicker, layoutInputNumber, messageInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
