/*
 * Holds an area name and an area ID, both stored as nullable strings.
 */
package eu.garlatra.customer.data.entities

data class StoreDetailsBody(
    val AreaName: String?,
    val AreaID: String?,
        )
