/*
 * Wraps view_no_search_results, a RelativeLayout holding the single no_results_text TextView,
 * which is stored as extra. inflate inflates the layout detached, attaches it when asked and hands
 * the root to bind. bind looks the text up and throws, naming no_results_text, if it is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;

/**
 * Binding of view_no_search_results, the NoSearchResultsView's layout: the message naming the keyword.
 */
public final class ViewNoSearchResultsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView extra;

    public ViewNoSearchResultsBinding(@NonNull RelativeLayout rootView, @NonNull TextView extra) {
        this.rootView = rootView;
        this.extra = extra;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNoSearchResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets parent provide layout params while the addView
        // below does the attaching; parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.view_no_search_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNoSearchResultsBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        // With one lookup, the labeled block has a single exit: a null text breaks out, and the
        // only id that can be named is no_results_text.
        missingId: {
            id = R.id.no_results_text;
            TextView extra = ViewBindings.findChildViewById(rootView, id);
            if (extra == null) {
                break missingId;
            }

            return new ViewNoSearchResultsBinding((RelativeLayout) rootView, extra);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
