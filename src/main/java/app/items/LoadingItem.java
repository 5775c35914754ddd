package app.items;

import io.sentry.hints.i_2;

import viewtypes.MyOrdersViewType;

import listitems.MyOrderItem;

/**
 * Returns the constant view type 3; MyOrderHeader returns 2, so the two rows are told apart.
 */
public final class LoadingItem implements MyOrderItem {
    public String label;

    @Override
    public final int getItemtype() {
        // Reads the companion so the view-type class is initialized.
        i_2 companion = MyOrdersViewType.Companion;
        return 3;
    }
}
