/*
 * Holds one mutable voucher record whose number, type, eligible date and expiry date are non-null,
 * while redemption, amount and promo fields may be null.
 */
package eu.garlatra.customer.data.entities

class VoucherEntity(
    var VoucherNumber: String,
    var VoucherType: Int,
    var PromoBanner: String?,
    var PromoText: String?,
    var EligibleDate: String,
    var ExpiryDate: String,
    var RedeemedDate: String?,
    var VoucherValue: Double?,
    var VoucherSpend: Double?,
    var RecordType: String?
)
