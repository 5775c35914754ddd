/*
 * Holds a gift card's number, pin, value, optional label and integer currency.
 */
package eu.garlatra.customer.data.entities

class GiftCardEntity (
    var GiftCardNumber : String,
    var GiftCardPin : String,
    var GiftCardValue : Double,
    var GiftCardLabel : String?,
    var GiftCardCurrency : Int
)
