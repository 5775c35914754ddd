/*
 * Store entry that pairs an id with a storeId, a name and a logo URL.
 */
package eu.garlatra.customer.domain.models

class NewStore(
    val id: Int,
    val storeId: Int,
    val name: String,
    val logoUrl: String
)
