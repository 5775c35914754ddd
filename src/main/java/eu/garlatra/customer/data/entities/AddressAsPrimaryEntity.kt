/*
 * Immutable holder pairing a nullable message with two nullable integer counts.
 */
package eu.garlatra.customer.data.entities

data class AddressAsPrimaryEntity(
    val ShoppingCartAvailability: Int?,
    val Message: String?,
    val CartProductsCount: Int?
){
}
