/*
 * Holds one product line of an order; only productID and productName are non-null.
 */
package eu.garlatra.customer.domain.models

class OrderProduct(
    val productID: Int,
    val productName: String,
    val price: String?,
    val imageUrl: String?,
    val quantity: String?,
    val unavailableText: String?,
)
