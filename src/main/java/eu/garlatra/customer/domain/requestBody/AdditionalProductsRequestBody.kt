/*
 * Wraps one nullable user address ID as the request body for additional products.
 */
package eu.garlatra.customer.domain.requestBody

data class AdditionalProductsRequestBody(
    val userAddressID : Int?
)
