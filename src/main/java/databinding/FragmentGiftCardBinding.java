package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.denzcoskun.imageslider.ImageSlider;
import eu.garlatra.customer.R;
import eu.garlatra.customer.views.customviews.CustomAlertView;
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount;
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard;
import eu.garlatra.customer.views.customviews.giftCard.CustomTabSelector;
import eu.garlatra.customer.views.customviews.giftCard.CustomWhoIsEGiftSection;
import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector;

/**
 * Binding of fragment_gift_card_buy, the gift card buy form (giftcard.ui.GiftCardFragment). The activity, the basket
 * observer and the form's listeners read some views by other names: those are aliases of the same views.
 */
public final class FragmentGiftCardBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    public final ScrollView scrollView;
    public final LinearLayout headerLayout;
    public final ImageView imageView;
    public final ImageSlider imageSlider;
    public final CustomAlertView limitAlert;
    public final CustomTabSelector tabSelector;
    public final LinearLayout mainLayout;
    public final GiftCardSelector selectedItem;
    public final CustomGiftCardInputAmount postcodeInput;
    public final CustomWhoIsEGiftSection nameInput;
    public final CustomHowSendGiftCard recipientInput;
    public final CheckBox senderInput;
    public final TextView emailInput;
    public final LinearLayout amountSection;
    public final TextView deliverySection;
    public final Button checkoutButton;
    public final Button primaryButton;
    public final Button basketCheckoutButton;
    public final Button basketContinueButton;
    /** The same view as {@link #imageView}, under the name some callers read it by. */
    public final ImageView addressInput;
    /** The same view as {@link #tabSelector}, under the name some callers read it by. */
    public final CustomTabSelector messageInput;
    /** The same view as {@link #tabSelector}, under the name some callers read it by. */
    public final CustomTabSelector inputTabSelector;
    /** The same view as {@link #selectedItem}, under the name some callers read it by. */
    public final GiftCardSelector phoneInput;
    /** The same view as {@link #selectedItem}, under the name some callers read it by. */
    public final GiftCardSelector cardSelector;
    /** The same view as {@link #postcodeInput}, under the name some callers read it by. */
    public final CustomGiftCardInputAmount amountInput;
    /** The same view as {@link #nameInput}, under the name some callers read it by. */
    public final CustomWhoIsEGiftSection toggleNameInput;
    /** The same view as {@link #recipientInput}, under the name some callers read it by. */
    public final CustomHowSendGiftCard deliveryInput;
    /** The same view as {@link #senderInput}, under the name some callers read it by. */
    public final CheckBox other;

    private FragmentGiftCardBinding(@NonNull ScrollView rootView, ScrollView scrollView, LinearLayout headerLayout, ImageView imageView, ImageSlider imageSlider, CustomAlertView limitAlert, CustomTabSelector tabSelector, LinearLayout mainLayout, GiftCardSelector selectedItem, CustomGiftCardInputAmount postcodeInput, CustomWhoIsEGiftSection nameInput, CustomHowSendGiftCard recipientInput, CheckBox senderInput, TextView emailInput, LinearLayout amountSection, TextView deliverySection, Button checkoutButton, Button primaryButton, Button basketCheckoutButton, Button basketContinueButton) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.headerLayout = headerLayout;
        this.imageView = imageView;
        this.imageSlider = imageSlider;
        this.limitAlert = limitAlert;
        this.tabSelector = tabSelector;
        this.mainLayout = mainLayout;
        this.selectedItem = selectedItem;
        this.postcodeInput = postcodeInput;
        this.nameInput = nameInput;
        this.recipientInput = recipientInput;
        this.senderInput = senderInput;
        this.emailInput = emailInput;
        this.amountSection = amountSection;
        this.deliverySection = deliverySection;
        this.checkoutButton = checkoutButton;
        this.primaryButton = primaryButton;
        this.basketCheckoutButton = basketCheckoutButton;
        this.basketContinueButton = basketContinueButton;
        this.addressInput = imageView;
        this.messageInput = tabSelector;
        this.inputTabSelector = tabSelector;
        this.phoneInput = selectedItem;
        this.cardSelector = selectedItem;
        this.amountInput = postcodeInput;
        this.toggleNameInput = nameInput;
        this.deliveryInput = recipientInput;
        this.other = senderInput;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGiftCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_gift_card_buy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftCardBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.gc_buy_header, R.id.gc_buy_basket, R.id.gc_buy_slider, R.id.gc_buy_limit_alert, R.id.gc_buy_currency_tabs, R.id.gc_buy_design_section, R.id.gc_buy_design, R.id.gc_buy_amount, R.id.gc_buy_who, R.id.gc_buy_how, R.id.gc_buy_add_to_app, R.id.gc_buy_greeting, R.id.gc_buy_amount_section, R.id.gc_buy_total, R.id.gc_buy_checkout, R.id.gc_buy_add_and_continue, R.id.gc_buy_basket_checkout, R.id.gc_buy_basket_continue};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new FragmentGiftCardBinding((ScrollView) rootView, (ScrollView) rootView, (LinearLayout) views[0], (ImageView) views[1], (ImageSlider) views[2], (CustomAlertView) views[3], (CustomTabSelector) views[4], (LinearLayout) views[5], (GiftCardSelector) views[6], (CustomGiftCardInputAmount) views[7], (CustomWhoIsEGiftSection) views[8], (CustomHowSendGiftCard) views[9], (CheckBox) views[10], (TextView) views[11], (LinearLayout) views[12], (TextView) views[13], (Button) views[14], (Button) views[15], (Button) views[16], (Button) views[17]);
    }
}
