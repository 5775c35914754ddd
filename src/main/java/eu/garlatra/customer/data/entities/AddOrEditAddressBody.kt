/*
 * Read-only holder; message alone is non-null, and equality is by identity.
 */
package eu.garlatra.customer.data.entities

class AddOrEditAddressBody(
    val message: String,
    val shoppingCartAvailability: ShoppingCartAvailabilityEntity?,
    val zip: ZipEntity?,
    val zipMessage: String?,
    val ID: Int?
)
