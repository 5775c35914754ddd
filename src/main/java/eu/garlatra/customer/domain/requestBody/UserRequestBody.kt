/*
 * Holds user profile fields, and only DateOfBirth may be null.
 */
package eu.garlatra.customer.domain.requestBody

data class UserRequestBody constructor(
        val FirstName: String,
        val LastName: String,
        val Email: String,
        val MobileNumber: String,
        val ReceiveSms: Int,
        val DateOfBirth: String?
)
