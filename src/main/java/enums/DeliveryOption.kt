package enums

/**
 * How an e-gift card reaches its recipient.
 */
enum class DeliveryOption {
    Email,
    Sms
}
