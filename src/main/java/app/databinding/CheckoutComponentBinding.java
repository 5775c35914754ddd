/*
 * Holds the fourteen views of one input component layout, found below a RelativeLayout root.
 * inflate builds the tree and passes it to bind. bind looks up each child by id in a fixed order
 * and constructs the binding only when all fourteen are found. Otherwise it throws a
 * NullPointerException with the resource name of the first id not found. The views are exposed as
 * final fields set once by the constructor, and getContainer returns the same object as
 * containerView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding of view_checkout_component, the layout of both CustomCheckoutComponent and CustomComponent: a field on a
 * background, with its hint, label, value, icon and error views (each view uses its own subset).
 */
public final class CheckoutComponentBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot, typed as RelativeLayout so callers need no
     * cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout containerView;

    @NonNull
    public final RelativeLayout backgroundView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final LinearLayout filledLayout;

    @NonNull
    public final LinearLayout valueLayout;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final ImageView errorView;

    /**
     * Only stores the references it is given. The lookups and their null checks happen in bind,
     * which calls this once all fourteen views are found.
     */
    public CheckoutComponentBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout containerView, @NonNull RelativeLayout backgroundView, @NonNull ImageView iconView, @NonNull LinearLayout contentView, @NonNull TextView hintView, @NonNull TextView errorText, @NonNull LinearLayout filledLayout, @NonNull LinearLayout valueLayout, @NonNull TextView labelView, @NonNull TextView secondaryText, @NonNull TextView valueView, @NonNull TextView valueText, @NonNull LinearLayout errorLayout, @NonNull ImageView errorView) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.backgroundView = backgroundView;
        this.iconView = iconView;
        this.contentView = contentView;
        this.hintView = hintView;
        this.errorText = errorText;
        this.filledLayout = filledLayout;
        this.valueLayout = valueLayout;
        this.labelView = labelView;
        this.secondaryText = secondaryText;
        this.valueView = valueView;
        this.valueText = valueText;
        this.errorLayout = errorLayout;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckoutComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params for
        // that parent while still returning the component's own root. bind needs that root, and it
        // is added to the parent afterwards when asked.
        View root = inflater.inflate(R.layout.view_checkout_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckoutComponentBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        // Each missing view breaks out of this block to the throw below, leaving id at the view
        // that failed. The lookups stop there, so later missing views are not reported.
        missingId: {
            id = R.id.component_container;
            // findChildViewById searches the children of rootView and their subtrees. The result
            // is assigned to a RelativeLayout, so a view of another type under this id fails with
            // ClassCastException.
            RelativeLayout containerView = ViewBindings.findChildViewById(rootView, id);
            if (containerView == null) {
                break missingId;
            }

            id = R.id.component_background;
            RelativeLayout backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.component_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.component_content;
            LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.component_hint;
            TextView hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = R.id.component_error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.component_filled;
            LinearLayout filledLayout = ViewBindings.findChildViewById(rootView, id);
            if (filledLayout == null) {
                break missingId;
            }

            id = R.id.component_value_layout;
            LinearLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
            if (valueLayout == null) {
                break missingId;
            }

            id = R.id.component_label;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.component_secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.component_value;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = R.id.component_value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.component_error;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.component_error_icon;
            ImageView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            // The cast of rootView needs the layout's root to be a RelativeLayout. bind called on
            // any other view type throws ClassCastException here, after every lookup has passed.
            return new CheckoutComponentBinding((RelativeLayout) rootView, containerView, backgroundView, iconView, contentView, hintView, errorText, filledLayout, valueLayout, labelView, secondaryText, valueView, valueText, errorLayout, errorView);
        }
        // getResourceName turns the numeric id into its full package:type/name form. If the icon
        // is the first view missing, the message ends in id/component_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The container, as the sign-up's media source sheet reads it (MediaSourceClickListener). */
    public RelativeLayout getContainer() {
        // Returns the same object as the public containerView field.
        return containerView;
    }
}
