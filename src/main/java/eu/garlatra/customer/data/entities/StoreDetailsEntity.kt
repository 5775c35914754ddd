/*
 * Wraps a single StoreDetailsBody in a field named data, which may be null.
 */
package eu.garlatra.customer.data.entities

data class StoreDetailsEntity(
    val data: StoreDetailsBody?
)
