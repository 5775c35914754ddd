package eu.garlatra.customer.domain.models

/**
 * Bundles checkout info with optional messages and flags; only redirectToCart has a default, which
 * is null.
 */
data class Checkout(
    var info: CheckoutInfo?,
    val message: String?,
    val unavailableMessage: String?,
    val wrongAddressMessage: String?,
    val highDemandMessage: String?,
    var redirectToCart : Boolean? = null,
    val needToVerifyPhone: Boolean?
)
