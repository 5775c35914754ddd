/*
 * Unlike SignUpEntity, user is non-null here, and firstLogIn is false when a constructor call
 * omits it.
 */
package eu.garlatra.customer.data.entities

class SocialLoginEntity(
    val referMessage: String?,
    val firstLogIn: Boolean = false,
    val message: String?,
    val user: TokensEntity
)
