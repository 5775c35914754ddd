/*
 * Order ID must be passed, though it may be null; the other three fields default to null.
 */
package eu.garlatra.customer.domain.requestBody

data class OrderRequestBody(
    val OrderID: Int?,
    val StoreBranchID: Int? = null,
    val ProductID: Int? = null,
    val UpdateQuantity: Boolean? = null
)
