/*
 * Wraps a nullable list of categories, each carrying its own products.
 */
package eu.garlatra.customer.data.entities

class CategoryProductsEntity(
    val CategoryProductsAndSubCategories: List<CategoryProductsAndSubCategoriesEntity>?
)
