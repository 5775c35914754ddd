/*
 * Summarises an account: active voucher total, welcome voucher flag, gift card active totals and
 * first name. Only the voucher total is non-null.
 */
package eu.garlatra.customer.data.entities

class QuanomexSummaryResponseBody(
    var VoucherTotalActiveValue: Double,
    var WelcomeVoucherReceived: Boolean?,
    var GiftCardTotalActiveValues: List<QuanomexGiftCardActiveTotalValueEntity>?,
    var FirstName: String?
)
