/*
 * Carries access and refresh tokens with email confirmation state and a message; every field may
 * be null.
 */
package eu.garlatra.customer.domain.models

data class Tokens(
    val access_token: String? = null,
    val refresh_token: String? = null,
    val emailConfirmed: Boolean? = null,
    val message: String? = null
)
