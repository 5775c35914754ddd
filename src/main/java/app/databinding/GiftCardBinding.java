/*
 * Holds the five views of a gift card carousel page. bind finds them by id under the root after
 * inflate creates the layout. codeText is not looked up: the constructor points it at the same
 * TextView as number.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding of view_carousel_gift_card, a gift card page of the carousel (decoration.CarouselAdapter): its value,
 * label, number and PIN.
 */
public final class GiftCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView value;

    @NonNull
    public final TextView number;

    @NonNull
    public final TextView pin;

    /** The card number under the name ClickActionListener kind 6 (copy the code) reads. */
    @NonNull
    public final TextView codeText;

    /**
     * Unlike the other bindings here, this constructor is public. It takes no code view, so
     * codeText always aliases number, and text set through either field changes one TextView.
     */
    public GiftCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView label, @NonNull TextView value, @NonNull TextView number, @NonNull TextView pin) {
        this.rootView = rootView;
        this.container = container;
        this.label = label;
        this.value = value;
        this.number = number;
        this.pin = pin;
        this.codeText = number;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. Attaching happens through addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_carousel_gift_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftCardBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        // Each successful lookup falls through to the next. Any null jumps past the return to the
        // throw, with id still holding the failed id; a missing PIN view, for instance, leaves id
        // at R.id.gift_card_pin.
        missingId: {
            id = R.id.gift_card_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.gift_card_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.gift_card_value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            id = R.id.gift_card_number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            id = R.id.gift_card_pin;
            TextView pin = ViewBindings.findChildViewById(rootView, id);
            if (pin == null) {
                break missingId;
            }

            // Reached only when all five views were found. The root must be a LinearLayout or this
            // cast throws.
            return new GiftCardBinding((LinearLayout) rootView, container, label, value, number, pin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
