package qc;

/**
 * A row of the home list; getHomeItemType() picks its layout.
 */
public interface HomeItem {
    int HOME_ITEM_GIFTCARD = 4;
    int CHRISTMAS_COMPETITION = 9;

    int getHomeItemType();
}
