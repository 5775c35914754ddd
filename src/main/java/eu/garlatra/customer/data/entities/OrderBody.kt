/*
 * Carries an order ID, a store branch ID, an optional unavailable title and a non-null product
 * list.
 */
package eu.garlatra.customer.data.entities

class OrderBody(
    val OrderID: Int,
    val StoreBranchID: Int,
    val UnavailableTitle: String?,
    val Products: List<OrderProductEntity>,
)
