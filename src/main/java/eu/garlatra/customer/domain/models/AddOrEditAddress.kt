/*
 * Carries a required message plus optional cart availability, zip details and id.
 */
package eu.garlatra.customer.domain.models

class AddOrEditAddress (
    val message: String,
    val shoppingCartAvailability: ShoppingCartAvailability?,
    val zip: Zip?,
    val zipMessage: String?,
    val id: Int?
)
