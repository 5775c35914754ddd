/*
 * Wraps one nullable CategoryProductsEntity, so readers must handle its absence.
 */
package eu.garlatra.customer.data.entities

class SearchEntity constructor(
    val CategoryProducts: CategoryProductsEntity?
)
