package app.fragment;

import android.view.View;
import app.ui.adapters.ActionClickListener;
import app.ui.adapters.CategoryAdapter;
import app.ui.adapters.ClickActionListener;
import app.ui.adapters.ItemClickListener;
import eu.garlatra.customer.domain.models.Product;

public final class ComponentHolder {
    /**
     * The fragment is fixed at construction and may be null.
     */
    public final CartFragment component;

    public ComponentHolder(CartFragment component) {
        this.component = component;
    }

    /**
     * The taps of the page's category list (CategoryAdapter.itemClickListener / cartClickListener): code 5 a
     * product (its page), 7 its add-to-cart button (the quantity popup), -7 a category's "more" button (the
     * category's own store screen). Nothing happens without the page's list.
     */
    public void onClickEvent(Object payload, int position, int code, View view) {
        CategoryAdapter adapter = component != null ? component.getAdapter() : null;
        if (adapter == null) return;
        if (code == 5) {
            new ItemClickListener(adapter, payload, position, 5).onClick(view);
        } else if (code == 7) {
            new ActionClickListener(adapter, (Product) payload, position, view, 1).onClick(view);
        } else if (code == -7) {
            // The "more" button hands no view; the listener reads none, so the page's own stands in.
            new ClickActionListener(0, adapter, payload).onClick(view != null ? view : component.requireView());
        }
    }
}
