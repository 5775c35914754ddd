/*
 * Binds the minus button, quantity text and plus button of view_gift_card_quantity under a
 * LinearLayout root. bind resolves them in that order and throws, naming the id, as soon as one is
 * absent. Callers inflate the layout themselves, since no inflate is offered.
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

/**
 * Binding of view_gift_card_quantity, the CustomGiftCardQuantitySelector's layout: minus, quantity, plus.
 */
public final class ViewGiftCardQuantityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView minusButton;

    /**
     * Holds the quantity_text view.
     */
    @NonNull
    public final TextView extra;

    @NonNull
    public final ImageView plusButton;

    public ViewGiftCardQuantityBinding(@NonNull LinearLayout rootView, @NonNull ImageView minusButton, @NonNull TextView extra, @NonNull ImageView plusButton) {
        this.rootView = rootView;
        this.minusButton = minusButton;
        this.extra = extra;
        this.plusButton = plusButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGiftCardQuantityBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        missingId: {
            // If btn_minus is missing, the exception names it and the other two are not searched.
            id = R.id.btn_minus;
            ImageView minusButton = ViewBindings.findChildViewById(rootView, id);
            if (minusButton == null) {
                break missingId;
            }

            id = R.id.quantity_text;
            TextView extra = ViewBindings.findChildViewById(rootView, id);
            if (extra == null) {
                break missingId;
            }

            id = R.id.btn_plus;
            ImageView plusButton = ViewBindings.findChildViewById(rootView, id);
            if (plusButton == null) {
                break missingId;
            }

            // All three lookups succeeded here; a root that is not a LinearLayout still fails at
            // the cast.
            return new ViewGiftCardQuantityBinding((LinearLayout) rootView, minusButton, extra, plusButton);
        }
        // The break leaves id at the failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
