/*
 * Holds two required flags and an address ID that defaults to null.
 */
package eu.garlatra.customer.domain.requestBody

data class ChangeDeliveryAddressRequestBody(
    var UserAddressId: Int? = null,
    var IsConfirmed: Boolean,
    var IsDeliveryAddress: Boolean,
)
