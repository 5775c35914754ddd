/*
 * Holds one discount option offered at checkout; every field except CouponId is nullable, so
 * callers must handle missing values.
 */
package eu.garlatra.customer.data.entities

data class CheckoutDiscountEntity(
    val CouponId: Int,
    val Price: String?,
    val Text: String?,
    val Description: String?,
    val Type: Int?,
    val IsChecked: Boolean?,

    val ExpiringSoon: Boolean?,
    val MaxApplicableCount: Int?,
    val Enabled: Boolean?,
    val VoucherValue: Double?,
    val VoucherSpend: Int?,
    val VoucherType: Int?
) {

}
