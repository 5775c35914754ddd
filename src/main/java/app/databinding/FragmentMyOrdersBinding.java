package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding of fragment_my_orders, the orders tab (myorders.MyOrdersFragment, which names it ConditionalLayoutBinding
 * in its import): the no-orders text, read as view, and the orders list, read as extra.
 */
public final class FragmentMyOrdersBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView view;

    @NonNull
    public final RecyclerView extra;

    public FragmentMyOrdersBinding(@NonNull LinearLayout rootView, @NonNull TextView view, @NonNull RecyclerView extra) {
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
    public static FragmentMyOrdersBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.my_orders_empty;
            TextView view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.my_orders_list;
            RecyclerView extra = ViewBindings.findChildViewById(rootView, id);
            if (extra == null) {
                break missingId;
            }

            return new FragmentMyOrdersBinding((LinearLayout) rootView, view, extra);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
