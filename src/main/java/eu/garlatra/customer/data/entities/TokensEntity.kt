/*
 * Holds access and refresh tokens, an email-confirmed flag and a message, all nullable.
 */
package eu.garlatra.customer.data.entities

data class TokensEntity(
    val access_token: String?,
    val refresh_token: String?,
    val EmailConfirmed: Boolean?,
    val message: String?
)
