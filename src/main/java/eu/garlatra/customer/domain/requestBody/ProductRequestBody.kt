/*
 * Groups a nullable ProductID, which has no default, with five optional fields that default to
 * null.
 */
package eu.garlatra.customer.domain.requestBody

data class ProductRequestBody(
    val ProductID: Int?,
    var OrderId: Int?=null,
    val BranchID: Int? = null,
    val Quantity: Int? = null,
    val ShoppingCartLocation: Int? = null,
    val AddedFrom: Int? = null
)
