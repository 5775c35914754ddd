package app.items;

import io.sentry.hints.i_2;

import viewtypes.MyOrdersViewType;

import listitems.MyOrderItem;

/**
 * Returns the constant view type 2; LoadingItem returns 3, so the two rows are told apart.
 */
public final class MyOrderHeader implements MyOrderItem {
    public String label;

    @Override
    public final int getItemtype() {
        // Reads the companion so the view-type class is initialized.
        i_2 companion = MyOrdersViewType.Companion;
        return 2;
    }
}
