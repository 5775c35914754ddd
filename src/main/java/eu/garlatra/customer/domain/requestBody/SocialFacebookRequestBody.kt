/*
 * Immutable Facebook sign-in request whose five nullable fields have no defaults and must all be
 * passed.
 */
package eu.garlatra.customer.domain.requestBody

data class SocialFacebookRequestBody(
        val FBID: String?,
        val client_id: String?,
        val GuestUserEmail: String?,
        val MarketingOptIn: Boolean?,
        val ReferCode: String?
)
