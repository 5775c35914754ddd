/*
 * Gives the voucher page its views as typed fields, so callers need no lookups by id. inflate
 * builds the layout without attaching it, optionally adds it to the parent, and hands the root to
 * bind. bind looks up the ten required children in a fixed order, stops at the first one that is
 * absent and throws, and otherwise passes the root and all ten children to the constructor. The
 * fields are final, so a binding keeps the views that were found when it was bound.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding of view_carousel_voucher, a voucher page of the carousel (decoration.CarouselAdapter): its value, promo
 * text, message, expiry, number, stamp, link and button on the voucher's background.
 */
public final class VoucherBigBinding implements ViewBinding {
    /**
     * Kept private and typed LinearLayout because bind casts the inflated root to that type;
     * callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout background;

    @NonNull
    public final TextView value;

    @NonNull
    public final TextView promo;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView expiry;

    @NonNull
    public final TextView voucherNumber;

    @NonNull
    public final ImageView stamp;

    @NonNull
    public final TextView link;

    @NonNull
    public final Button button;

    /**
     * Performs no checks of its own; the non-null guarantee of the fields holds only when the
     * views come from bind, which rejects any missing one.
     */
    public VoucherBigBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull LinearLayout background, @NonNull TextView value, @NonNull TextView promo, @NonNull TextView message, @NonNull TextView expiry, @NonNull TextView voucherNumber, @NonNull ImageView stamp, @NonNull TextView link, @NonNull Button button) {
        this.rootView = rootView;
        this.container = container;
        this.background = background;
        this.value = value;
        this.promo = promo;
        this.message = message;
        this.expiry = expiry;
        this.voucherNumber = voucherNumber;
        this.stamp = stamp;
        this.link = link;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoucherBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // and the parent still supplies layout params. That root is what bind needs.
        View root = inflater.inflate(R.layout.view_carousel_voucher, parent, false);
        // When attachToParent is true the parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoucherBigBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        // Each break jumps past this block with id still holding the view that was not found. Only
        // the return at the end of the block avoids the throw below.
        missingId: {
            id = R.id.voucher_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.voucher_background;
            LinearLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.voucher_value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            id = R.id.voucher_promo;
            TextView promo = ViewBindings.findChildViewById(rootView, id);
            if (promo == null) {
                break missingId;
            }

            id = R.id.voucher_message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.voucher_expiry;
            TextView expiry = ViewBindings.findChildViewById(rootView, id);
            if (expiry == null) {
                break missingId;
            }

            id = R.id.voucher_number;
            TextView voucherNumber = ViewBindings.findChildViewById(rootView, id);
            if (voucherNumber == null) {
                break missingId;
            }

            id = R.id.voucher_stamp;
            ImageView stamp = ViewBindings.findChildViewById(rootView, id);
            if (stamp == null) {
                break missingId;
            }

            id = R.id.voucher_link;
            TextView link = ViewBindings.findChildViewById(rootView, id);
            if (link == null) {
                break missingId;
            }

            id = R.id.voucher_button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            return new VoucherBigBinding((LinearLayout) rootView, container, background, value, promo, message, expiry, voucherNumber, stamp, link, button);
        }
        // Turns the numeric id into its resource name for the message. For example, if
        // voucher_stamp is absent, the id at the break is R.id.voucher_stamp, so the exception
        // names that view and none of the ones checked after it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
