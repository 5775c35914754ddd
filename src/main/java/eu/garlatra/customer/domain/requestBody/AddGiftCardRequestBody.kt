/*
 * Carries a gift card number plus an optional pin and message for a request.
 */
package eu.garlatra.customer.domain.requestBody

class AddGiftCardRequestBody(
    val GiftCardNumber: String,
    val GiftCardPin: String?,
    val Message: String?,
)
