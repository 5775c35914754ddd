/*
 * Pairs an optional message with an optional list of country entities.
 */
package eu.garlatra.customer.data.entities

data class WhereDeliverEntity(
    val message: String?,
    val countries: List<CountryEntity>?
)
