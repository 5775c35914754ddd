/*
 * Stateless CategoryListItem whose only behaviour is reporting item type 5.
 */
package eu.garlatra.customer.domain.models;

import items.CategoryListItem;

public final class StoreDataSearchAndCategoriesItem implements CategoryListItem {
    @Override
    public int getItemType() {
        return 5;
    }
}
