/*
 * Wraps exactly one non-null StoreDataCachedEntity under the store property.
 */
package eu.garlatra.customer.data.entities

class StoreDataCachedBody constructor(
    val store: StoreDataCachedEntity
)
