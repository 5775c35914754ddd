package qc;

/**
 * A row of a list whose adapter picks the row layout from getItemType(): delivered orders, the
 * cart, favourites and addresses.
 */
public interface DeliveredItem {
    /** Favourite rows; an unavailable favourite uses the expired layout. */
    int ITEM_FAVORITE = 60;
    int ITEM_FAVORITE_EXPIRED = 40;

    int getItemType();
}
