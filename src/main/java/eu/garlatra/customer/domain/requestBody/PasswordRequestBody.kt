/*
 * Carries two required strings, NewPassword and OldPassword, as an immutable data class.
 */
package eu.garlatra.customer.domain.requestBody

data class PasswordRequestBody(
    val NewPassword: String,
    val OldPassword: String
)
