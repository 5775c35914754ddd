/*
 * Aggregates a customer's points, voucher and gift-card totals into one home entry reporting type
 * 1.
 */
package eu.garlatra.customer.domain.models

import qc.HomeItem

class QuanomexCardsTotalValues(
    var valuePoints: Int,
    var totalAmountVoucher: Double,
    var totalAmountGiftCardEuro: Double = 0.0,
    var totalAmountGiftCardGBP: Double = 0.0,
    var welcomeVoucherReceived: Boolean?
) : HomeItem {

    override fun getHomeItemType(): Int {
        return 1
    }
}
