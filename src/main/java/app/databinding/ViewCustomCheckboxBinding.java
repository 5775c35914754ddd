/*
 * Gives typed access to the checkbox and its two text labels in view_custom_checkbox. A binding is
 * built either from a fresh inflation through inflate or from an existing root through bind.
 * inflate always ends in bind, so both paths apply the same checks: the three children are looked
 * up by id in a fixed order, and the first absent one aborts with an exception naming it. The
 * fields are final, so a binding stays tied to the views found when it was made.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding of view_custom_checkbox, the CustomCheckbox's layout: the box and its two labels.
 */
public final class ViewCustomCheckboxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkboxCustom;

    @NonNull
    public final TextView tvCheckboxText1;

    @NonNull
    public final TextView tvCheckboxText2;

    public ViewCustomCheckboxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkboxCustom, @NonNull TextView tvCheckboxText1, @NonNull TextView tvCheckboxText2) {
        this.rootView = rootView;
        this.checkboxCustom = checkboxCustom;
        this.tvCheckboxText1 = tvCheckboxText1;
        this.tvCheckboxText2 = tvCheckboxText2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCustomCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added only when attachToParent is set; with
        // attachToParent true, a null parent would fail at addView.
        View root = inflater.inflate(R.layout.view_custom_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomCheckboxBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        // Lookup order is checkBox, primaryTextView, secondaryTextView; if primaryTextView is
        // missing, id holds it and secondaryTextView is never searched.
        missingId: {
            id = R.id.checkBox;
            CheckBox checkboxCustom = ViewBindings.findChildViewById(rootView, id);
            if (checkboxCustom == null) {
                break missingId;
            }

            id = R.id.primaryTextView;
            TextView tvCheckboxText1 = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckboxText1 == null) {
                break missingId;
            }

            id = R.id.secondaryTextView;
            TextView tvCheckboxText2 = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckboxText2 == null) {
                break missingId;
            }

            // Only reached with all three views non-null, which keeps the @NonNull fields true.
            return new ViewCustomCheckboxBinding((LinearLayout) rootView, checkboxCustom, tvCheckboxText1, tvCheckboxText2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
