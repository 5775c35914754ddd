package listitems;

/**
 * A row of an existing order's cart: products (ITEM_ORDER_PROCESS), titles (2) and the footer (3).
 */
public interface ExistingOrderCartItem {
    int ITEM_ORDER_PROCESS = 1;

    int getItemType();
}
