/*
 * Splits vouchers into three nullable lists of one entry type: regular, reward and return
 * vouchers.
 */
package eu.garlatra.customer.data.entities

class QuanomexVouchersResponseBody(
    var Vouchers: List<VoucherEntity>?,
    var RewardVouchers: List<VoucherEntity>?,
    var ReturnVouchers: List<VoucherEntity>?
)
