/*
 * Describes an order summary: store and title lines, delivered, substituted and removed products,
 * preferences, fees, totals, discounts and payer details. Every field is nullable, so callers must
 * handle any value being absent.
 */
package eu.garlatra.customer.data.entities

/**
 * Money and quantity amounts are held as strings, not numbers, while ProcessType is a nullable
 * Int. All three product lists share the DeliveredProductEntity type.
 */
class OrderDataEntity(
    val IsFinalInvoice: Boolean?,
    val StoreName: String?,
    val TitleLine1: String?,
    val TitleLine2: String?,
    val TitleLine3: String?,
    val DeliveredProducts: List<DeliveredProductEntity>?,
    val SubstitutionPreference: String?,
    val DeliveryPreference: String?,
    val OrderedProductsQuantity: String?,
    val ExtraProductsQuantity: String?,
    val SubsututedProducts: List<DeliveredProductEntity>?,
    val RemovedProducts: List<DeliveredProductEntity>?,
    val HasUnavailableProducts: Boolean?,
    val ShowStorePrice: Boolean?,
    val TotalStorePrice: String?,
    val DeliveryFee: String?,
    val ReschedulingFee: String?,
    val DeliveryFeeText: String?,
    val TipFee: String?,
    val TipPercent: String?,
    val SubtotalText: String?,
    val SubTotalPrice: String?,
    val OutstandingPayment: String?,
    val TotalOrderCost: String?,
    val CreditedToCustomer: String?,
    val SupplementPrice: String?,
    val VatPercentText: String?,
    val ProcessingFee: String?,
    val AuthorizedAmountText: String?,
    val Discounts: List<DiscountEntity>?,
    val ConsumerName: String?,
    val Address: String?,
    val CardLast4Digits: String?,
    val ProcessType: Int?,
    val TotalDepositFee: String?,
)
