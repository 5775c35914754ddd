/*
 * Data class holding a nullable message and a nullable setupIntentSecret string.
 */
package eu.garlatra.customer.data.entities

data class SetupIntentResponseEntity constructor(
    val message: String?, val setupIntentSecret: String?
)
