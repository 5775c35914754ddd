/*
 * Describes one category and its products; only ID and Name are non-null.
 */
package eu.garlatra.customer.data.entities

class CategoryProductsAndSubCategoriesEntity(
    val ID: Int,
    val Name: String,
    val ImageUrl: String?,
    val ItemsInCartCount: Int?,
    val SpecialID: Int?,
    val IsSpecial : Boolean?,
    val Products: List<ProductEntity>?
)
