/*
 * Holds mutable username, verification code and client_id strings together.
 */
package eu.garlatra.customer.domain.requestBody

class QuanomexVerifyEmailRequestBody (
    var Username : String,
    var VerificationCode : String,
    var client_id : String
)
