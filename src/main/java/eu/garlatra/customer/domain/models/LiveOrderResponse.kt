/*
 * Holds two nullable strings: a confirmation message and a message.
 */
package eu.garlatra.customer.domain.models

data class LiveOrderResponse(
    val confirmationMessage: String?,
    val message: String?
)
