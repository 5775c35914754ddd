/*
 * Immutable sign-in request value. Every field defaults to null, so callers set by name only the
 * fields a request uses.
 */
package eu.garlatra.customer.domain.requestBody

data class SignInRequestBody(
        val client_id: String? = null,
        val username: String? = null,
        val Password: String? = null,

        val grant_type: String? = null,
        val refresh_token: String? = null,

        val DeviceToken: String? = null,
        val Email: String? = null
)
