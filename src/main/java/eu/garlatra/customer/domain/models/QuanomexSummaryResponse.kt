/*
 * Summary with a required voucher total, plus a nullable welcome flag, gift card totals and first
 * name.
 */
package eu.garlatra.customer.domain.models

class QuanomexSummaryResponse(
    var voucherTotalActiveValue: Double,
    var welcomeVoucherReceived: Boolean?,
    var giftCardTotalActiveValues: List<QuanomexGiftCardActiveTotalValue>?,
    var firstName: String?
)
