/*
 * Describes one product line of an order, with price and quantity held as nullable strings.
 */
package eu.garlatra.customer.data.entities

class OrderProductEntity(
    val ProductID: Int,
    val ProductName: String,
    val Price: String?,
    val ImageUrl: String?,
    val Quantity: String?,
    val UnavailableText: String?,
)
