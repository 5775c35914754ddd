package app.items;

import app.types.MyOrdersViewType;

import listitems.MyOrderItem;

/**
 * Returns the constant view type 2; LoadingItem returns 3, so the two rows are told apart.
 */
public final class MyOrderHeader implements MyOrderItem {
    public String title;

    @Override
    public final int getItemtype() {
        // Reads the companion so the view-type class is initialized.
        MyOrdersViewType.Companion companion = MyOrdersViewType.Companion;
        return 2;
    }
}
