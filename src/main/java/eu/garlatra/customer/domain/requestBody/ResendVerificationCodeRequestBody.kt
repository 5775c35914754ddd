/*
 * Holds a mutable Username and client_id in a plain class, so equality is by reference.
 */
package eu.garlatra.customer.domain.requestBody

class ResendVerificationCodeRequestBody(
    var Username:String,
    var client_id: String
) {
}
