/*
 * Product ID and quantity are required, order ID may be null, and the last three fields default to
 * null when omitted.
 */
package eu.garlatra.customer.domain.requestBody

data class LiveOrderRequestBody(
    val ProductID: Int,
    val OrderID: Int?,
    val Quantity: Int,
    val StoreBranchID: Int? = null,
    val UpdateQuantity: Boolean? = null,
    val AddedFrom: Int? = null
)
