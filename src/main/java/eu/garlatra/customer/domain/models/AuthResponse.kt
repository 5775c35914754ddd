/*
 * Authentication reply holding optional tokens and messages; firstLogIn is the only mutable field
 * and defaults to false.
 */
package eu.garlatra.customer.domain.models

class AuthResponse(
        val tokens: Tokens?,
        val referMessage: String? = null,
        val zipMessage: String? = null,
        var firstLogIn: Boolean = false,
        val message: String?
)
