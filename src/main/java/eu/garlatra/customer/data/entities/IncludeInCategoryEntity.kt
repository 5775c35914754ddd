/*
 * Immutable data class naming a category and its integer type, with value equality.
 */
package eu.garlatra.customer.data.entities

@Suppress("PropertyName")
data class IncludeInCategoryEntity(
        val CategoryName: String,
        val CategoryType: Int
)
