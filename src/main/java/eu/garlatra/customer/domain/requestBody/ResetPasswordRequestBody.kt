/*
 * Holds four required, mutable strings: Username, Password, Code and client_id.
 */
package eu.garlatra.customer.domain.requestBody

class ResetPasswordRequestBody(
    var Username:String,
    var Password: String,
    var Code: String,
    var client_id: String) {
}
