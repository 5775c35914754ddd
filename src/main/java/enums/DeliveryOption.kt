package enums

/**
 * How an e-gift card reaches its recipient; id is the delivery type id the basket item carries
 * (1 email, 2 SMS: the tab index, as CustomHowSendGiftCard.setDeliveryType reads it back).
 */
enum class DeliveryOption(val id: Int) {
    Email(1),
    Sms(2);

    /** The id under the name the basket observer reads it by. */
    val value: Int get() = id
}
