/*
 * Immutable pairing of a name with a list of category-products entities; neither value is checked
 * for null, and both getters return the stored values as given.
 */
package eu.garlatra.customer.data.entities;

import java.util.List;

public final class FreebiesEntity {
    private final String Name;
    private final List<CategoryProductsAndSubCategoriesEntity> Products;

    public FreebiesEntity(String name, List<CategoryProductsAndSubCategoriesEntity> products) {
        this.Name = name;
        this.Products = products;
    }

    public final String getName() {
        return this.Name;
    }

    public final List<CategoryProductsAndSubCategoriesEntity> getProducts() {
        return this.Products;
    }
}
