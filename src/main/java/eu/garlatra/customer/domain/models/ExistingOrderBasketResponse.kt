/*
 * Holds a nullable message alongside nullable existing-order products; either may be absent.
 */
package eu.garlatra.customer.domain.models

class ExistingOrderBasketResponse(
    val message: String?,
    val orederproducts: ExistingOrderProducts?
)
