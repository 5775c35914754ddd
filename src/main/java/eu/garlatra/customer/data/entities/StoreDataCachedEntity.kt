/*
 * Holds a store's two integer IDs and name, a last-category flag, and two optional lists of
 * category product entities.
 */
package eu.garlatra.customer.data.entities

/**
 * This is a plain class rather than a data class, so two instances are equal only when they are
 * the same object.
 */
class StoreDataCachedEntity(

    val ID: Int,
    val StoreID: Int,
    val StoreName: String,
    val IsLastCategory: Boolean,
    val CategoryProductsAndSubCategories: List<CategoryProductsAndSubCategoriesEntity>?,
    val PreviouslyBoughtProducts: List<CategoryProductsAndSubCategoriesEntity>?,
)
