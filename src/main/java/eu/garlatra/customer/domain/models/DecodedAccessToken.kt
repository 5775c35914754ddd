/*
 * Holds the claims read from a decoded access token; every field is nullable, so an absent claim
 * stays null.
 */
package eu.garlatra.customer.domain.models

data class DecodedAccessToken(
    val ClientID: String?,
    val OAuthClientID: String?,
    val StoreID: String?,
    val DigitalID: String?,
    val preferred_username: String?,
    val nbf: Long?,
    val exp: Long?,
    val iss: String?,
    val aud: String?
)
