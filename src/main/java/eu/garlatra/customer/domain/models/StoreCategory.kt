/*
 * Store category record whose id, name, parent id, image URL and special id are all non-null.
 */
package eu.garlatra.customer.domain.models

class StoreCategory(
    val id: Int,
    val name: String,
    val parentID: Int,
    val imageUrl: String,
    val specialID: Int
)
