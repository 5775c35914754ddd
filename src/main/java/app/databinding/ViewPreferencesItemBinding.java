/*
 * Binds the name text, description text and switch of view_preferences_item beneath a LinearLayout
 * root. inflate inflates the layout, optionally attaches it to parent and delegates to bind. bind
 * looks the three children up in that order and throws an exception naming the first one it cannot
 * find, so a binding never holds a null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding of view_preferences_item, the PreferencesItem's layout: name, description and a switch.
 */
public final class ViewPreferencesItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView second;

    @NonNull
    public final TextView first;

    /**
     * The preference_switch view must be a SwitchCompat; findChildViewById returns it unchecked,
     * so a view of a different type fails with ClassCastException at the assignment.
     */
    @NonNull
    public final SwitchCompat fourth;

    public ViewPreferencesItemBinding(@NonNull LinearLayout rootView, @NonNull TextView second, @NonNull TextView first, @NonNull SwitchCompat fourth) {
        this.rootView = rootView;
        this.second = second;
        this.first = first;
        this.fourth = fourth;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPreferencesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and then attached explicitly; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.view_preferences_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPreferencesItemBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        missingId: {
            // preference_name goes to second and preference_description goes to first.
            id = R.id.preference_name;
            TextView second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }

            id = R.id.preference_description;
            TextView first = ViewBindings.findChildViewById(rootView, id);
            if (first == null) {
                break missingId;
            }

            id = R.id.preference_switch;
            SwitchCompat fourth = ViewBindings.findChildViewById(rootView, id);
            if (fourth == null) {
                break missingId;
            }

            return new ViewPreferencesItemBinding((LinearLayout) rootView, second, first, fourth);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
