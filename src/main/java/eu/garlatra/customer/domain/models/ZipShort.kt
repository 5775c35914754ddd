/*
 * Groups a city name with its area names; both may be null.
 */
package eu.garlatra.customer.domain.models

data class ZipShort(
    val cityName: String?,
    val areas: List<String>?
)
