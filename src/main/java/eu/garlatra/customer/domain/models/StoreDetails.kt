/*
 * Area name and id with a mutable addressId defaulting to 0; changing it changes data-class
 * equality and hash.
 */
package eu.garlatra.customer.domain.models

data class StoreDetails(
    val areaName: String?,
    val areaID: String?,
    var addressId: Int = 0
)
