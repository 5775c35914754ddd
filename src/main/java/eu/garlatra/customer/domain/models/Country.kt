/*
 * Pairs a nullable country name with nullable city lists, held as strings and as ZipShort values.
 */
package eu.garlatra.customer.domain.models

data class Country(
    val countryName: String?,
    val cities: List<String>?,

    val cityEntities: List<ZipShort>?
)
