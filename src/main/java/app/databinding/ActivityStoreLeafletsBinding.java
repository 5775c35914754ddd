/*
 * Binds the store leaflets layout by looking up its refresh layout, list and toolbar under the
 * root, and fails with the resource name of the first one absent. Both inflate overloads inflate
 * without attaching and then run bind, which alone checks the views. The binding itself only holds
 * the found views and the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;
import eu.garlatra.customer.views.customviews.ToolbarBack;

/**
 * Binding of activity_store_leaflets, the store leaflets screen (StoreLeafletsActivity, which names it ToolbarSwitchBinding
 * in its import): the toolbar (fourth) over the refresh layout (second) around the list (third).
 */
public final class ActivityStoreLeafletsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwipeRefreshLayout second;

    @NonNull
    public final RecyclerView third;

    @NonNull
    public final ToolbarBack fourth;

    public ActivityStoreLeafletsBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout second, @NonNull RecyclerView third, @NonNull ToolbarBack fourth) {
        this.rootView = rootView;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStoreLeafletsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent, so no view is added anywhere and the root's XML layout
        // parameters are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStoreLeafletsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching happens below by hand, so bind always sees the
        // root before it joins the parent. The parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_store_leaflets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStoreLeafletsBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        // A break leaves the block with id still holding the view just looked for, so control
        // reaches the throw below only on a missing view. A full set returns from inside the
        // block.
        missingId: {
            id = R.id.store_leaflets_refresh;
            SwipeRefreshLayout second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }

            id = R.id.store_leaflets_list;
            RecyclerView third = ViewBindings.findChildViewById(rootView, id);
            if (third == null) {
                break missingId;
            }

            id = R.id.store_leaflets_toolbar;
            ToolbarBack fourth = ViewBindings.findChildViewById(rootView, id);
            if (fourth == null) {
                break missingId;
            }

            // The root must itself be the LinearLayout, or the cast throws ClassCastException.
            return new ActivityStoreLeafletsBinding((LinearLayout) rootView, second, third, fourth);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
