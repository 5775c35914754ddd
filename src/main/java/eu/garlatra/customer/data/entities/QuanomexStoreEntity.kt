/*
 * Describes one store: its identity, postal address, phone, coordinates, regions, offered services
 * and opening times. Address lines two and three, county and world region are the only nullable
 * fields, so every other value must be present to build one.
 */
package eu.garlatra.customer.data.entities

class QuanomexStoreEntity(
    val id: Int,
    val name: String,
    val address1: String,
    val address2: String?,
    val address3: String?,
    val city: String,
    val county: String?,
    val postcode: String,
    val phone: String,
    val longitude: Double,
    val latitude: Double,
    val countryRegion: String,
    val worldRegion: String?,
    val services: List<String>,
    val storeOpenTimes: QuanomexStoreOpenTimeEntity
)
