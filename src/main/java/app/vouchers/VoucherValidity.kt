package app.vouchers

import eu.garlatra.customer.domain.models.Voucher
import java.time.LocalDate

/**
 * A voucher the wallet shows: not redeemed and not past its expiry day (a voucher expiring today
 * still counts).
 */
fun Voucher.isValid(): Boolean =
    redeemedDate == null && !localDateExpire.isBefore(LocalDate.now())
