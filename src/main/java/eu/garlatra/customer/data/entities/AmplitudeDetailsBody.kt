/*
 * Pairs a nullable store id and name with a nullable city id and name.
 */
package eu.garlatra.customer.data.entities

data class AmplitudeDetailsBody(
    val StoreID: Int?,
    val StoreName: String?,
    val CityID: Int?,
    val CityName: String?
)
