package app.vouchers

/**
 * Kind of a wallet voucher, as TextHelpers.voucherTypeOf reads its numeric type (5 reward, 9 return, else plain).
 */
enum class VoucherType {
    Voucher,
    RewardVoucher,
    ReturnVoucher
}
