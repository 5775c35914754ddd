/*
 * Looks up the eight views of the product layout by id and exposes them as fields, four of them
 * also under a second name. bind checks each id in turn inside a labelled block: a missing view
 * breaks out with id still holding that view's id, and the shared code after the block turns it
 * into an exception. The return inside the block is therefore the only way out with a binding.
 * inflate always inflates unattached and adds the root itself when asked.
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
import eu.garlatra.customer.views.customviews.CustomDepositReturn;

/**
 * Binding of view_product, the ProductView's layout: a product card with its prices, deposit and add-to-cart button.
 */
public final class ProductBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView specialName;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView newPrice;

    @NonNull
    public final CustomDepositReturn customDepositReturn;

    @NonNull
    public final TextView cartCount;

    @NonNull
    public final ImageView addToCart;

    @NonNull
    public final ImageView thumbnailView;

    /** The same views under the names the product list (CategoryAdapter) reads: the regular price it strikes
     * through, the count badge, the special label and the discounted price. */
    @NonNull
    public final TextView oldPriceView;

    @NonNull
    public final TextView cartBadge;

    @NonNull
    public final TextView specialLabelView;

    @NonNull
    public final TextView discountView;

    /**
     * Public, so a caller can build a binding from views it found itself; bind's null checks then
     * do not apply.
     */
    public ProductBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull TextView specialName, @NonNull TextView price, @NonNull TextView newPrice, @NonNull CustomDepositReturn customDepositReturn, @NonNull TextView cartCount, @NonNull ImageView addToCart, @NonNull ImageView thumbnailView) {
        this.rootView = rootView;
        this.name = name;
        this.specialName = specialName;
        this.price = price;
        this.newPrice = newPrice;
        this.customDepositReturn = customDepositReturn;
        this.cartCount = cartCount;
        this.addToCart = addToCart;
        this.thumbnailView = thumbnailView;
        // The aliases point at the same view objects, not copies: text set through oldPriceView
        // shows in price. Likewise, cartBadge, specialLabelView and discountView are cartCount,
        // specialName and newPrice.
        this.oldPriceView = price;
        this.cartBadge = cartCount;
        this.specialLabelView = specialName;
        this.discountView = newPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_product, parent, false);
        // Needs a non-null parent when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductBinding bind(@NonNull View rootView) {
        // The id of each view is kept so the exception names the first one missing.
        int id;
        missingId: {
            id = R.id.product_name;
            // The result is assigned to a typed local, so a view whose class differs from the
            // field type throws ClassCastException here rather than breaking to the missing-id
            // path.
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.product_special_name;
            TextView specialName = ViewBindings.findChildViewById(rootView, id);
            if (specialName == null) {
                break missingId;
            }

            id = R.id.product_price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.product_new_price;
            TextView newPrice = ViewBindings.findChildViewById(rootView, id);
            if (newPrice == null) {
                break missingId;
            }

            id = R.id.product_deposit_return;
            CustomDepositReturn customDepositReturn = ViewBindings.findChildViewById(rootView, id);
            if (customDepositReturn == null) {
                break missingId;
            }

            id = R.id.product_cart_count;
            TextView cartCount = ViewBindings.findChildViewById(rootView, id);
            if (cartCount == null) {
                break missingId;
            }

            id = R.id.product_add_to_cart;
            ImageView addToCart = ViewBindings.findChildViewById(rootView, id);
            if (addToCart == null) {
                break missingId;
            }

            id = R.id.product_thumbnail;
            ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailView == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout only after all eight lookups succeed, so a wrong
            // root type fails only once the children are found.
            return new ProductBinding((LinearLayout) rootView, name, specialName, price, newPrice, customDepositReturn, cartCount, addToCart, thumbnailView);
        }
        // Reached only by a break. getResourceName gives the full package:id/entry name; for
        // example, a layout without product_price (with name and specialName found) produces a
        // message ending in id/product_price.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
