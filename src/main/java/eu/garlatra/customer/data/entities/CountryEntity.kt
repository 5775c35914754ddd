/*
 * Pairs a country name with its city names and ZipShortEntity records, all of them nullable.
 */
package eu.garlatra.customer.data.entities

data class CountryEntity(
    val CountryName: String?,
    val Cities: List<String>?,
    val CityEntities: List<ZipShortEntity>?
)
