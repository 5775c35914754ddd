/*
 * Wraps exactly one non-null StoreEntity under the store property.
 */
package eu.garlatra.customer.data.entities

class StoreBody(
    val store: StoreEntity
)
