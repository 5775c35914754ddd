/*
 * Holds nullable message, referMessage and zipMessage strings and an optional TokensEntity user.
 */
package eu.garlatra.customer.data.entities

class SignUpEntity(
    val message: String?,
    val user: TokensEntity?,
    val referMessage: String?,
    val zipMessage: String?
)
