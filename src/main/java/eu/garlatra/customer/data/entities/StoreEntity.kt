/*
 * Immutable store record with two integer IDs, a name and a logo URL string.
 */
package eu.garlatra.customer.data.entities

class StoreEntity(
    val ID: Int,
    val StoreID: Int,
    val Name: String,
    val LogoUrl: String,
)
