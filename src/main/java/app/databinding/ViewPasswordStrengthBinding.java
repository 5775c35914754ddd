/*
 * Binds the four rule lines of view_password_strength, one TextView per password rule, so the
 * indicator can update them without lookups. inflate inflates the layout and forwards the root to
 * bind. bind finds the rules in the order length, case, number, special and throws on the first
 * missing one. The root must be a LinearLayout.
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
 * Binding of view_password_strength, the PasswordStrengthIndicator's layout: one line per password rule.
 */
public final class ViewPasswordStrengthBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final TextView recyclerView;

    @NonNull
    public final TextView bodyView;

    @NonNull
    public final TextView emptyView;

    public ViewPasswordStrengthBinding(@NonNull LinearLayout rootView, @NonNull TextView footerView, @NonNull TextView recyclerView, @NonNull TextView bodyView, @NonNull TextView emptyView) {
        this.rootView = rootView;
        this.footerView = footerView;
        this.recyclerView = recyclerView;
        this.bodyView = bodyView;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPasswordStrengthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and then attached explicitly; a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.view_password_strength, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPasswordStrengthBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        missingId: {
            // The rules are stored under field names that differ from the ids: rule_length in
            // footerView, rule_case in recyclerView, rule_number in bodyView and rule_special in
            // emptyView; recyclerView is a TextView here.
            id = R.id.rule_length;
            TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = R.id.rule_case;
            TextView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Example: if rule_number is absent, rule_length and rule_case are found, id becomes
            // rule_number, the break skips rule_special, and the message names rule_number.
            id = R.id.rule_number;
            TextView bodyView = ViewBindings.findChildViewById(rootView, id);
            if (bodyView == null) {
                break missingId;
            }

            id = R.id.rule_special;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // All four TextViews are non-null here, matching the @NonNull fields.
            return new ViewPasswordStrengthBinding((LinearLayout) rootView, footerView, recyclerView, bodyView, emptyView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
