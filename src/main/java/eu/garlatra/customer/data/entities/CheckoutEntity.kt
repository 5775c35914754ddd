/*
 * Holds a checkout result; only ShowIncludeBagCheckbox and redirectToCart are var, and both
 * default to null, so they can be left out when building it.
 */
package eu.garlatra.customer.data.entities

data class CheckoutEntity(
    val info: CheckoutInfoEntity?,
    val message: String?,
    val unavailableMessage: String?,
    val WrongAddressMessage: String?,
    val HighDemandMessage: String?,
    var ShowIncludeBagCheckbox: Boolean? = null,
    var redirectToCart: Boolean? = null,
    val needToVerifyPhone: Boolean?,
)
