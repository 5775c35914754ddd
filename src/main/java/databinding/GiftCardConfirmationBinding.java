/*
 * Wraps the confirmation layout's fifteen views in typed fields. inflate builds the view tree and
 * passes it to bind, which finds each view by id and throws if any is absent, so a binding only
 * exists once every field has a view. The private constructor leaves bind as the only way to get
 * an instance, and getRoot returns the ScrollView to use as the screen's content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.garlatra.customer.R;

/**
 * Binding of fragment_gift_card_confirmation, the gift card order confirmation (GiftCardConfirmationFragment).
 */
public final class GiftCardConfirmationBinding implements ViewBinding {
    /**
     * bind casts the passed view to ScrollView, so a layout with a different root type fails with
     * ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;
    public final ImageView imageClose;
    public final TextView labelTitle;
    public final TextView labelOrderId;
    public final TextView labelEmail;
    public final ImageView imageCardBrand;
    public final TextView labelCardNumber;
    public final LinearLayout layoutGiftCards;
    public final TextView labelSubtotal;
    public final View discountDivider;
    public final LinearLayout discountSection;
    public final LinearLayout layoutDiscount;
    public final TextView labelPendingValue;
    public final TextView labelDiscount;
    public final TextView labelTotal;
    public final Button buttonSendAnother;

    private GiftCardConfirmationBinding(@NonNull ScrollView rootView, ImageView imageClose, TextView labelTitle, TextView labelOrderId, TextView labelEmail, ImageView imageCardBrand, TextView labelCardNumber, LinearLayout layoutGiftCards, TextView labelSubtotal, View discountDivider, LinearLayout discountSection, LinearLayout layoutDiscount, TextView labelPendingValue, TextView labelDiscount, TextView labelTotal, Button buttonSendAnother) {
        this.rootView = rootView;
        this.imageClose = imageClose;
        this.labelTitle = labelTitle;
        this.labelOrderId = labelOrderId;
        this.labelEmail = labelEmail;
        this.imageCardBrand = imageCardBrand;
        this.labelCardNumber = labelCardNumber;
        this.layoutGiftCards = layoutGiftCards;
        this.labelSubtotal = labelSubtotal;
        this.discountDivider = discountDivider;
        this.discountSection = discountSection;
        this.layoutDiscount = layoutDiscount;
        this.labelPendingValue = labelPendingValue;
        this.labelDiscount = labelDiscount;
        this.labelTotal = labelTotal;
        this.buttonSendAnother = buttonSendAnother;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftCardConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not turned into layout params, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftCardConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and, when attachToParent is true, added by hand
        // below. Parent must then be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_gift_card_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftCardConfirmationBinding bind(@NonNull View rootView) {
        // The order of these ids matches the order of the casts in the constructor call: views[i]
        // belongs to ids[i]. Moving an id without its cast hands a view to the wrong field;
        // swapping the first two ids, for example, would cast the title TextView to ImageView and
        // throw ClassCastException.
        int[] ids = {R.id.gc_confirm_close, R.id.gc_confirm_title, R.id.gc_confirm_order_id, R.id.gc_confirm_email, R.id.gc_confirm_card_brand, R.id.gc_confirm_card_number, R.id.gc_confirm_cards, R.id.gc_confirm_subtotal, R.id.gc_confirm_discount_divider, R.id.gc_confirm_discount_section, R.id.gc_confirm_discount_row, R.id.gc_confirm_pending_value, R.id.gc_confirm_discount, R.id.gc_confirm_total, R.id.gc_confirm_send_another};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Searches the views inside rootView. The first id not found ends the loop and is
            // reported by its full resource name, so later ids are not checked.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new GiftCardConfirmationBinding((ScrollView) rootView, (ImageView) views[0], (TextView) views[1], (TextView) views[2], (TextView) views[3], (ImageView) views[4], (TextView) views[5], (LinearLayout) views[6], (TextView) views[7], (View) views[8], (LinearLayout) views[9], (LinearLayout) views[10], (TextView) views[11], (TextView) views[12], (TextView) views[13], (Button) views[14]);
    }
}
