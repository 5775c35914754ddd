/*
 * Immutable Google sign-in request value with nullable fields.
 */
package eu.garlatra.customer.domain.requestBody

data class SocialGoogleRequestBody(
        val GoogleID: String?,
        val client_id: String?,
        val Email: String? = null,
        val FirstName: String? = null,
        val LastName: String? = null,
        val Birthday: String? = null,
        val PhoneNumber: String? = null,
        val GuestUserEmail: String? = null,
        val MarketingOptIn: Boolean? = null,
        val ReferCode: String? = null
)
