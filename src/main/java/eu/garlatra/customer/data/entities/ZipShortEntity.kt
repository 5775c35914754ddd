/*
 * Groups a city name with its area names, either of which may be null.
 */
package eu.garlatra.customer.data.entities

data class ZipShortEntity(
    val CityName: String?,
    val Areas: List<String>?
)
