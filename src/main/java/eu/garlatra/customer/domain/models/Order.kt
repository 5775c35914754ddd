/*
 * Order with its store branch and product list; unavailableTitle may be null.
 */
package eu.garlatra.customer.domain.models

class Order(
    val orderID: Int,
    val storeBranchID: Int,
    val unavailableTitle: String?,
    val products: List<OrderProduct>
)
