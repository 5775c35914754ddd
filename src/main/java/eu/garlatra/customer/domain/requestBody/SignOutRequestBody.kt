/*
 * Immutable sign-out request holding two nullable strings, neither with a default.
 */
package eu.garlatra.customer.domain.requestBody

data class SignOutRequestBody(
        val refreshToken: String?,
        val DeviceToken: String?
)
