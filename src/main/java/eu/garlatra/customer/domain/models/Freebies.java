/*
 * Immutable domain pairing of a name with a list of CategoryProductsAndSubCategories models, with
 * the same shape as FreebiesEntity; neither value is checked for null.
 */
package eu.garlatra.customer.domain.models;

import java.util.List;

public final class Freebies {
    private final String name;
    private final List<CategoryProductsAndSubCategories> products;

    public Freebies(String name, List<CategoryProductsAndSubCategories> products) {
        this.name = name;
        this.products = products;
    }

    public final String getName() {
        return this.name;
    }

    public final List<CategoryProductsAndSubCategories> getProducts() {
        return this.products;
    }
}
