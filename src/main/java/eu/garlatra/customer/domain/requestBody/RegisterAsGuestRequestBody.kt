/*
 * Wraps a single required client_id string in an immutable data class.
 */
package eu.garlatra.customer.domain.requestBody

data class RegisterAsGuestRequestBody(
    val client_id:String
)
