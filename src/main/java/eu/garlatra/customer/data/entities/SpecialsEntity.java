/*
 * Immutable pairing of a name with a list of category-products entities; the constructor takes the
 * name first, and neither argument is checked for null.
 */
package eu.garlatra.customer.data.entities;

import java.util.List;

public final class SpecialsEntity {
    private final List<CategoryProductsAndSubCategoriesEntity> Categories;
    private final String Name;

    public SpecialsEntity(String name, List<CategoryProductsAndSubCategoriesEntity> categories) {
        this.Name = name;
        this.Categories = categories;
    }

    public final List<CategoryProductsAndSubCategoriesEntity> getCategories() {
        return this.Categories;
    }

    public final String getName() {
        return this.Name;
    }
}
