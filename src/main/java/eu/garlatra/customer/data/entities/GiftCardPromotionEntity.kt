/*
 * A required code with optional percent, fixed amount, min and max payment, and coupon type.
 */
package eu.garlatra.customer.data.entities

class GiftCardPromotionEntity (
        val Id : Int?,
        val Code : String,
        val Percents : Double?,
        val FixedAmount : Double?,
        val MinPayment : Double?,
        val MaxPayment : Double?,
        val CouponType : Int?
        )
