/*
 * Sign-up request value where only client_id is non-null, so it must always be supplied.
 */
package eu.garlatra.customer.domain.requestBody

/**
 * This is a plain class, not a data class, so equality is by reference and no copy or componentN
 * functions are generated.
 */
class SignUpRequestBody(
        val Email: String?,
        val Password: String?,
        val FirstName: String?,
        val LastName: String?,
        val MobileNumber: String?,
        val DateOfBirth: String?,
        val SocialSourceID: Int?,
        val Code: String?,
        val MarketingOptIn: Boolean?,
        val GuestUserEmail: String?,
        val client_id: String,
        val UserAddress: AddressRequestBody?
)
