/*
 * Binds the ten ProductView cards of view_product_view_layout beneath a LinearLayout root. inflate
 * inflates the layout, attaches it if asked and forwards the root to bind. bind looks up product_1
 * through product_10 in that order and stops at the first missing card with an exception naming
 * it. It builds the binding only once all ten are found, so every field is non-null and a
 * partially bound layout is never returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.garlatra.customer.R;
import eu.garlatra.customer.views.customviews.ProductView;

/**
 * Binding of view_product_view_layout, the ProductViewLayout's layout: ten product cards in a horizontal scroll.
 */
public final class ViewProductViewLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names do not follow card order; the mapping is set in bind.
     */
    @NonNull
    public final ProductView fourth;

    @NonNull
    public final ProductView first;

    @NonNull
    public final ProductView second;

    @NonNull
    public final ProductView third;

    @NonNull
    public final ProductView leftLayout;

    @NonNull
    public final ProductView rightLayout;

    @NonNull
    public final ProductView sixth;

    @NonNull
    public final ProductView footer;

    @NonNull
    public final ProductView seventh;

    @NonNull
    public final ProductView fifth;

    public ViewProductViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ProductView fourth, @NonNull ProductView first, @NonNull ProductView second, @NonNull ProductView third, @NonNull ProductView leftLayout, @NonNull ProductView rightLayout, @NonNull ProductView sixth, @NonNull ProductView footer, @NonNull ProductView seventh, @NonNull ProductView fifth) {
        this.rootView = rootView;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.sixth = sixth;
        this.footer = footer;
        this.seventh = seventh;
        this.fifth = fifth;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewProductViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only supplies layout params; attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.view_product_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewProductViewLayoutBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        missingId: {
            // Card-to-field mapping: product_1 fourth, product_2 first, product_3 second,
            // product_4 third, product_5 leftLayout, product_6 rightLayout, product_7 sixth,
            // product_8 footer, product_9 seventh, product_10 fifth.
            id = R.id.product_1;
            ProductView fourth = ViewBindings.findChildViewById(rootView, id);
            if (fourth == null) {
                break missingId;
            }

            id = R.id.product_2;
            ProductView first = ViewBindings.findChildViewById(rootView, id);
            if (first == null) {
                break missingId;
            }

            id = R.id.product_3;
            ProductView second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }

            id = R.id.product_4;
            ProductView third = ViewBindings.findChildViewById(rootView, id);
            if (third == null) {
                break missingId;
            }

            id = R.id.product_5;
            ProductView leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.product_6;
            ProductView rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            // Example: with product_7 absent, the six earlier cards are found, id is set to
            // product_7, the break skips product_8 to product_10, and the exception names
            // product_7.
            id = R.id.product_7;
            ProductView sixth = ViewBindings.findChildViewById(rootView, id);
            if (sixth == null) {
                break missingId;
            }

            id = R.id.product_8;
            ProductView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.product_9;
            ProductView seventh = ViewBindings.findChildViewById(rootView, id);
            if (seventh == null) {
                break missingId;
            }

            id = R.id.product_10;
            ProductView fifth = ViewBindings.findChildViewById(rootView, id);
            if (fifth == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which differs from card order;
            // swapping two here would bind a card to the wrong field without any error.
            return new ViewProductViewLayoutBinding((LinearLayout) rootView, fourth, first, second, third, leftLayout, rightLayout, sixth, footer, seventh, fifth);
        }
        // Reached only by a break, so id is the first card not found; the message carries its full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
