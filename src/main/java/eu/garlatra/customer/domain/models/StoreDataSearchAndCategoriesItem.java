package eu.garlatra.customer.domain.models;

import jg.d_2;

/**
 * Row item with no data; it reports item type 5.
 */
public final class StoreDataSearchAndCategoriesItem implements d_2 {
    @Override
    public int getItemType() {
        return 5;
    }
}
