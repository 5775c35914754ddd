/*
 * Finds the toolbar layout's icon and title by id and holds them with the LinearLayout root. bind
 * stops at the first missing view and throws with its resource name. inflate inflates unattached
 * and adds the root to parent itself when asked.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding of toolbar, the QuanomexHomeToolbar's layout: a title, or the brand icon in its place.
 */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleView;

    /**
     * The public constructor takes views as given, without bind's checks.
     */
    public ToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.icon = icon;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        // parent must be non-null here, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.toolbar_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both lookups succeed; a root of another
            // type throws ClassCastException.
            return new ToolbarBinding((LinearLayout) rootView, icon, titleView);
        }
        // Reached only through a break, when id holds toolbar_icon or toolbar_title, whichever was
        // first found missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
