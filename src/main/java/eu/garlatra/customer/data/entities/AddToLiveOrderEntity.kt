/*
 * Immutable data holder of five nullable fields with value-based equality and copy.
 */
package eu.garlatra.customer.data.entities

data class AddToLiveOrderEntity(
    val confirmationMessage: String?,
    val unitPriceTotal: String?,
    val specialPriceTotal: String?,
    val message: String?,
    val quantity: Int?
)
