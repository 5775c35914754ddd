/*
 * Models a voucher whose date fields stay strings and are parsed to LocalDate on each read, and
 * whose fixed type codes let it appear in home and wallet lists.
 */
package eu.garlatra.customer.domain.models

import java.time.LocalDate
import java.time.LocalDateTime
import qc.HomeItem
import listitems.WalletItem

class Voucher(
    var voucherNumber: String,
    var voucherType: Int,
    var promoBanner: String?,
    var promoText: String?,
    var eligibleDate: String,
    var expiryDate: String,
    var redeemedDate: String?,
    var voucherValue: Double = 0.0,
    var voucherSpend: Double = 0.0,
    var recordType: String?
): HomeItem, WalletItem {

    /**
     * Needs an ISO date-time with a time part; a bare date makes LocalDateTime.parse throw.
     */
    val localDateExpire: LocalDate
        get() = LocalDateTime.parse(expiryDate).toLocalDate()
    val localDateEligible: LocalDate
        get() = LocalDateTime.parse(eligibleDate).toLocalDate()

    /**
     * Returns null only when redeemedDate is null.
     */
    fun getLoacalDateRedeemed(): LocalDate? {
        val redeemed = redeemedDate
        return if (redeemed != null) {
            LocalDateTime.parse(redeemed).toLocalDate()
        } else {
            null
        }
    }

    /**
     * Gives the redeemed date when present and the expiry date otherwise; dateForVoucherHistory
     * gives the same result.
     */
    val historyDate: LocalDate
        get() = getLoacalDateRedeemed() ?: localDateExpire

    val dateForVoucherHistory: LocalDate
        get() {
            var date = expiryDate
            if (redeemedDate != null) {
                date = redeemedDate!!
            }
            return LocalDateTime.parse(date).toLocalDate()
        }

    override fun getHomeItemType(): Int = 2

    override fun getWalletItemType(): Int = 4
}
