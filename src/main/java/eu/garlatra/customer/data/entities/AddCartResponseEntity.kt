/*
 * Immutable data holder of eight nullable fields; equality, hashing and copy use all eight.
 */
package eu.garlatra.customer.data.entities

data class AddCartResponseEntity(
    val message: String?,
    val count: Int?,
    val Quantity: Int?,
    val UnitPriceTotal: String?,
    val SpecialPriceTotal: String?,
    val success: Boolean?,
    val forceUpdate: Boolean?,
    val woodiesMaxWeightMessage: String?,
)
