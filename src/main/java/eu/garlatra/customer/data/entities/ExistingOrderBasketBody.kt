/*
 * Wraps an optional message together with the optional product details of an existing order.
 */
package eu.garlatra.customer.data.entities

class ExistingOrderBasketBody(
    val message: String?,
    val orederproducts: ExistingOrderProductsEntity?
)
