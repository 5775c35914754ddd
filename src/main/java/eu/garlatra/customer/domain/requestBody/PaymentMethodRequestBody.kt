/*
 * Bundles four optional, read-only fields that each default to null when omitted.
 */
package eu.garlatra.customer.domain.requestBody

data class PaymentMethodRequestBody(
    val ID: String? = null,
    val IsPrimary: Boolean? = null,
    val CardToken: String? = null,
    val Type: Int? = null
)
