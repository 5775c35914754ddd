/*
 * Binds the two tab texts of view_gift_tab_selector, tab_left and tab_right, to the fields view
 * and extra. Only bind exists: it searches below the given root, stops at the first absent tab
 * with an exception naming it, and casts the root to LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding of view_gift_tab_selector, the CustomTabSelector's layout: the left and the right tab.
 */
public final class ViewGiftTabSelectorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView view;

    @NonNull
    public final TextView extra;

    public ViewGiftTabSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView view, @NonNull TextView extra) {
        this.rootView = rootView;
        this.view = view;
        this.extra = extra;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGiftTabSelectorBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        missingId: {
            // tab_left is checked first, so when both tabs are absent the message names tab_left.
            id = R.id.tab_left;
            TextView view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.tab_right;
            TextView extra = ViewBindings.findChildViewById(rootView, id);
            if (extra == null) {
                break missingId;
            }

            // The order of the two TextView arguments matches the constructor: the left tab goes
            // to view and the right tab to extra.
            return new ViewGiftTabSelectorBinding((LinearLayout) rootView, view, extra);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
