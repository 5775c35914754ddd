/*
 * Holds twenty-one views of the gift card payment page under a FrameLayout root. inflate builds
 * the tree and hands it to bind. bind looks the ids up from one table and passes the results, in
 * table order, to the private constructor, which stores each in a final field. A missing id ends
 * bind with a NullPointerException naming that id, so a binding exists only when every view was
 * found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.giftCard.GiftCardPromotionCode;

/**
 * Binding of fragment_gift_card_checkout, the gift card payment page. The field names are the ones
 * GiftCardCheckoutFragment and its observer and listeners read: totalText is the page title,
 * extraLayout holds the payment method rows, mConfigObject the "no payment methods" note,
 * detailsLayout the method list, rootLayout/progressView the page and its busy state.
 */
public final class FragmentGiftCardCheckoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * These fields carry no nullness annotation, but bind fills each one with a view it found,
     * never with null.
     */
    public final NestedScrollView scrollContainer;
    public final LinearLayout rootLayout;
    public final TextView totalText;
    public final LinearLayout giftCardsLayout;
    public final TextView showAllButton;
    public final Button addAnotherButton;
    public final GiftCardPromotionCode promoCodeView;
    public final TextView subtotalValue;
    public final LinearLayout discountRow;
    public final TextView discountValue;
    public final TextView totalValue;
    public final CustomTextInputEditText codeInput;
    public final ImageView leftImage;
    public final TextView subtitleText;
    public final TextView priceText;
    public final TextView mConfigObject;
    public final LinearLayout detailsLayout;
    public final LinearLayout extraLayout;
    public final Button addCardButton;
    public final Button payButton;
    public final ProgressBar progressView;

    /**
     * Private, so bind is the only way to build a binding from outside. The argument order matches
     * the order of the id table in bind.
     */
    private FragmentGiftCardCheckoutBinding(@NonNull FrameLayout rootView, NestedScrollView scrollContainer,
            LinearLayout rootLayout, TextView totalText, LinearLayout giftCardsLayout, TextView showAllButton,
            Button addAnotherButton, GiftCardPromotionCode promoCodeView, TextView subtotalValue, LinearLayout discountRow,
            TextView discountValue, TextView totalValue, CustomTextInputEditText codeInput, ImageView leftImage,
            TextView subtitleText, TextView priceText, TextView mConfigObject, LinearLayout detailsLayout,
            LinearLayout extraLayout, Button addCardButton, Button payButton, ProgressBar progressView) {
        this.rootView = rootView;
        this.scrollContainer = scrollContainer;
        this.rootLayout = rootLayout;
        this.totalText = totalText;
        this.giftCardsLayout = giftCardsLayout;
        this.showAllButton = showAllButton;
        this.addAnotherButton = addAnotherButton;
        this.promoCodeView = promoCodeView;
        this.subtotalValue = subtotalValue;
        this.discountRow = discountRow;
        this.discountValue = discountValue;
        this.totalValue = totalValue;
        this.codeInput = codeInput;
        this.leftImage = leftImage;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.mConfigObject = mConfigObject;
        this.detailsLayout = detailsLayout;
        this.extraLayout = extraLayout;
        this.addCardButton = addCardButton;
        this.payButton = payButton;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGiftCardCheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params for that
        // parent and returns the page's own FrameLayout, which bind casts.
        View root = inflater.inflate(R.layout.fragment_gift_card_checkout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftCardCheckoutBinding bind(@NonNull View rootView) {
        // Positions in this table must match the casts in the constructor call below: ids[i] goes
        // to the constructor's (i+1)th parameter. For example, index 6 (gc_checkout_promo) becomes
        // the GiftCardPromotionCode promoCodeView, and index 11 (gc_checkout_email) becomes the
        // CustomTextInputEditText codeInput. Reordering one side alone gives a ClassCastException,
        // or a view in the wrong field when the types happen to match.
        int[] ids = {R.id.gc_checkout_scroll, R.id.gc_checkout_root, R.id.gc_checkout_title, R.id.gc_checkout_cards,
                R.id.gc_checkout_show_all, R.id.gc_checkout_add_another, R.id.gc_checkout_promo, R.id.gc_checkout_subtotal,
                R.id.gc_checkout_discount_row, R.id.gc_checkout_discount, R.id.gc_checkout_total, R.id.gc_checkout_email,
                R.id.gc_checkout_method_icon, R.id.gc_checkout_method_title, R.id.gc_checkout_method_hint,
                R.id.gc_checkout_no_methods, R.id.gc_checkout_methods_section, R.id.gc_checkout_methods,
                R.id.gc_checkout_add_card, R.id.gc_checkout_pay, R.id.gc_checkout_progress};
        View[] views = new View[ids.length];
        // Lookups run in table order and stop at the first null. Only that id is reported, even if
        // later ones are missing too.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The cast types rely on the layout. A view of another type under one of these ids throws
        // a ClassCastException here rather than the NullPointerException above.
        return new FragmentGiftCardCheckoutBinding((FrameLayout) rootView, (NestedScrollView) views[0],
                (LinearLayout) views[1], (TextView) views[2], (LinearLayout) views[3], (TextView) views[4],
                (Button) views[5], (GiftCardPromotionCode) views[6], (TextView) views[7], (LinearLayout) views[8],
                (TextView) views[9], (TextView) views[10], (CustomTextInputEditText) views[11], (ImageView) views[12],
                (TextView) views[13], (TextView) views[14], (TextView) views[15], (LinearLayout) views[16],
                (LinearLayout) views[17], (Button) views[18], (Button) views[19], (ProgressBar) views[20]);
    }
}
