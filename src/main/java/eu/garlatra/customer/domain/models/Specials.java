/*
 * CategoryListItem of type 3 pairing a name with a list of category models. It has the same shape
 * as SpecialsEntity, and neither value is checked for null.
 */
package eu.garlatra.customer.domain.models;

import java.util.List;

import items.CategoryListItem;

public final class Specials implements CategoryListItem {
    private final List<CategoryProductsAndSubCategories> categories;
    private final String name;

    public Specials(String name, List<CategoryProductsAndSubCategories> categories) {
        this.name = name;
        this.categories = categories;
    }

    public final List<CategoryProductsAndSubCategories> getCategories() {
        return this.categories;
    }

    @Override
    public int getItemType() {
        // Fixed tag 3, distinct from StoreDataSearchAndCategoriesItem's 5 among CategoryListItem
        // types.
        return 3;
    }

    public final String getName() {
        return this.name;
    }
}
