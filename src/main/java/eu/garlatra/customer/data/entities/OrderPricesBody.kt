/*
 * Holds an order's price breakdown for checkout: totals, discount entries, fee and credit amounts,
 * and flags that decide which rows to show.
 */
package eu.garlatra.customer.data.entities

/**
 * Numeric and flag fields default to 0.0 or false but stay nullable; most amounts are held as
 * String, and Subtotal, TotalOrderCost and three flags are var so they can change after
 * construction.
 */
data class OrderPricesBody(
    val MarkupText: String? = null,
    var Subtotal: Double? = 0.0,
    var TotalOrderCost: Double? = 0.0,
    var FreeDelivery: Boolean? = false,
    val AvailableCredit: String? = null,
    val Discounts: List<CheckoutDiscountEntity>? = null,
    val TotalDepositFee: Float? = null,
    val ProcessingFee: String? = null,
    val DeliveryFee: String? = null,
    val Groceries: String? = null,
    val PlatformFeeText: String? = null,
    val ShowInStorePrices: Boolean? = false,
    val SupplementPrice: String? = null,
    var ShowSupplementRow: Boolean? = false,
    var LinkToMembership: Boolean? = false,
    val MembershipInCheckoutText: String? = null,
    val OutsandingPayment: String? = null,
    val TipFee: String? = null,
    val AuthorizedAmount: String? = null
)
