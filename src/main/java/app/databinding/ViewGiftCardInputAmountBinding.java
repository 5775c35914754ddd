/*
 * Collects the gift card amount views of view_gift_card_input_amount: an info icon, four preset
 * amount texts, a custom amount input and a quantity selector. bind looks all seven up beneath a
 * LinearLayout root and throws on the first one that is absent. The constructor stores them and
 * also copies three of them into alias fields, so each of those views is reachable under two
 * names. There is no inflate here; callers supply an already inflated root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardQuantitySelector;

/**
 * Binding of view_gift_card_input_amount, the gift card amount picker (giftCard.CustomGiftCardInputAmount, which names it
 * FormLayoutBinding in its import): four preset amounts, the info icon, the custom amount field and the quantity.
 */
public final class ViewGiftCardInputAmountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView actionView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final CustomTextInputEditText secondaryView;

    /**
     * Despite its name, this holds the quantity selector child, not the root; getRoot returns
     * root.
     */
    @NonNull
    public final CustomGiftCardQuantitySelector rootView;

    /** The same views under the names ClickActionListener kind 9 (the info popup) and the gift card form read. */
    @NonNull
    public final ImageView primaryView;

    /**
     * Same object as root, so contentLayout and getRoot() always return the one LinearLayout.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Same object as secondaryView, the gift_amount_custom input.
     */
    @NonNull
    public final CustomTextInputEditText customAmountInput;

    public ViewGiftCardInputAmountBinding(@NonNull LinearLayout root, @NonNull ImageView imageView, @NonNull TextView titleView, @NonNull TextView actionView, @NonNull TextView subtitleView, @NonNull TextView footerView, @NonNull CustomTextInputEditText secondaryView, @NonNull CustomGiftCardQuantitySelector rootView) {
        this.root = root;
        this.imageView = imageView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.secondaryView = secondaryView;
        this.rootView = rootView;
        // The aliases are assigned from the parameters rather than looked up again, so they cannot
        // differ from the primary fields.
        this.primaryView = imageView;
        this.contentLayout = root;
        this.customAmountInput = secondaryView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewGiftCardInputAmountBinding bind(@NonNull View view) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.gift_amount_info;
            ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missingId;
            }

            // Presets 1 to 4 are stored in titleView, actionView, subtitleView and footerView, in
            // that order.
            id = R.id.gift_amount_preset_1;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.gift_amount_preset_2;
            TextView actionView = ViewBindings.findChildViewById(view, id);
            if (actionView == null) {
                break missingId;
            }

            id = R.id.gift_amount_preset_3;
            TextView subtitleView = ViewBindings.findChildViewById(view, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.gift_amount_preset_4;
            TextView footerView = ViewBindings.findChildViewById(view, id);
            if (footerView == null) {
                break missingId;
            }

            id = R.id.gift_amount_custom;
            CustomTextInputEditText secondaryView = ViewBindings.findChildViewById(view, id);
            if (secondaryView == null) {
                break missingId;
            }

            // Last lookup: if only the quantity selector is absent, the six earlier views have
            // been found, but no binding is built and the message names gift_amount_quantity.
            id = R.id.gift_amount_quantity;
            CustomGiftCardQuantitySelector rootView = ViewBindings.findChildViewById(view, id);
            if (rootView == null) {
                break missingId;
            }

            return new ViewGiftCardInputAmountBinding((LinearLayout) view, imageView, titleView, actionView, subtitleView, footerView, secondaryView, rootView);
        }
        // The message names the absent view; for example, it carries the full resource name of
        // gift_amount_custom when only that one is missing.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
