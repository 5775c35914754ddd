/*
 * Wraps one nullable store-and-city body in its data field.
 */
package eu.garlatra.customer.data.entities

data class AmplitudeDetailsEntity(
    val data: AmplitudeDetailsBody?
)
