/*
 * Holds typed references to the views of the view_custom_alert layout, so callers need no lookups
 * of their own. A binding is made in one of two ways: inflate inflates the layout and hands the
 * new root to bind, or bind is called on a root that already exists. bind resolves each required
 * child by id and fails fast if any is absent. The four child fields are final and set once, and
 * getRoot returns the RelativeLayout the lookups ran against.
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
 * Binding of view_custom_alert, the CustomAlertView's layout: icon, title and message on a panel.
 */
public final class ViewCustomAlertBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout third;

    @NonNull
    public final ImageView first;

    @NonNull
    public final TextView fourth;

    @NonNull
    public final TextView second;

    public ViewCustomAlertBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout third, @NonNull ImageView first, @NonNull TextView fourth, @NonNull TextView second) {
        this.rootView = rootView;
        this.third = third;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCustomAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout params without attaching the view; attaching is
        // done just below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_custom_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomAlertBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        // Each break leaves the block with id still naming the lookup that failed; reaching the
        // return means all four views were found.
        missingId: {
            id = R.id.alert_view;
            LinearLayout third = ViewBindings.findChildViewById(rootView, id);
            if (third == null) {
                break missingId;
            }

            id = R.id.alert_icon;
            ImageView first = ViewBindings.findChildViewById(rootView, id);
            if (first == null) {
                break missingId;
            }

            id = R.id.alert_title;
            TextView fourth = ViewBindings.findChildViewById(rootView, id);
            if (fourth == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new ViewCustomAlertBinding((RelativeLayout) rootView, third, first, fourth, second);
        }
        // getResourceName yields the full package:type/entry form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
