/*
 * Holds voucher account data: points and usage totals as strings, an image URL, and separate item
 * lists for vouchers and gifts. Every field is nullable.
 */
package eu.garlatra.customer.data.entities

class QuanomexVoucherEntity (
    val TotalPoints:String?,
    val TelmeNiaImageUrl:String?,
    val UsedVouchers:String?,
    val UsedGiftCards:String?,
    val VoucherList:List<QuanomexVoucherItemEntity>?,
    val GiftsList:List<QuanomexVoucherItemEntity>?
)
