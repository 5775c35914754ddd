/*
 * Wraps a single required password string as a request body.
 */
package eu.garlatra.customer.domain.requestBody

data class CheckPasswordRequestBody (
    val Password : String,
)
