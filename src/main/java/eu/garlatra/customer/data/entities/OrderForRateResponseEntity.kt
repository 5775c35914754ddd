/*
 * Bundles a nullable order with its lists of tip and rate options.
 */
package eu.garlatra.customer.data.entities

class OrderForRateResponseEntity(
    val Order: OrderForRateEntity?,
    val tipOptions: List<TipOptionEntity>?,
    val rateOptions: List<RateOptionEntity>?
)
