/*
 * Carries a reply message and an optional setup intent secret string.
 */
package eu.garlatra.customer.domain.models

data class SetupIntentResponse(
    val message: String?,
    val setupIntentSecret: String?,
)
