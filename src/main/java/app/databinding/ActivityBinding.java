package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;
import eu.garlatra.customer.views.customviews.ToolbarBack;

/**
 * Binding of the screens made of a back toolbar over a fragment container (R.layout.activity and the
 * like); variant tells the screens apart (0 gift card, 1 my account, 2 sign-up, 3 club registration,
 * 4 forgot password, 5 cart, 6 club card).
 */
public final class ActivityBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public final ToolbarBack toolbar;

    public final int variant;

    public ActivityBinding(@NonNull View rootView, ToolbarBack toolbar, int variant) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.variant = variant;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** The gift card screen's loading bar (variant 0), which its payment result hides; null in the other layouts. */
    public View getLoadingOverlay() {
        return rootView.findViewById(R.id.gc_loading_overlay);
    }

    @NonNull
    public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity, null, false);
        ToolbarBack toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.toolbar));
        }
        return new ActivityBinding(root, toolbar, 5);
    }
}
