/*
 * Describes one voucher or gift entry. Every field is nullable, including the gift flag.
 */
package eu.garlatra.customer.data.entities

class QuanomexVoucherItemEntity (
    val Name:String?,
    val Url:String?,
    val Code:String?,
    val Price:String?,
    val ExpiresDate:String?,
    val isGift:Boolean?
)
