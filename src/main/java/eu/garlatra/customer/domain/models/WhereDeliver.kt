/*
 * Carries a delivery-area message and a country list, either of which may be null.
 */
package eu.garlatra.customer.domain.models

data class WhereDeliver(
    val message: String?,
    val country: List<Country>?
)
