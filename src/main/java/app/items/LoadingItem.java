package app.items;

import app.types.MyOrdersViewType;

import listitems.MyOrderItem;

/**
 * Returns the constant view type 3; MyOrderHeader returns 2, so the two rows are told apart.
 */
public final class LoadingItem implements MyOrderItem {
    public String text;

    @Override
    public final int getItemtype() {
        // Reads the companion so the view-type class is initialized.
        MyOrdersViewType.Companion companion = MyOrdersViewType.Companion;
        return 3;
    }
}
