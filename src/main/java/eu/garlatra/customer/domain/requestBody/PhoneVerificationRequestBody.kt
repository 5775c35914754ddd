/*
 * Pairs a required UserPhoneNumber with a required VerificationCode as read-only values.
 */
package eu.garlatra.customer.domain.requestBody

data class PhoneVerificationRequestBody(
    val UserPhoneNumber: String,
    val VerificationCode: String
)
