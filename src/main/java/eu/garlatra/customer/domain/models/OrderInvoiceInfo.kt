/*
 * Holds the already-formatted text values of one order's invoice breakdown and exposes them as a
 * DeliveredItem whose getItemType reports 7 for every instance.
 */
package eu.garlatra.customer.domain.models

import qc.DeliveredItem

/**
 * Every amount is a nullable String, so values arrive formatted and any of them, the discounts
 * list included, may be absent; nothing here computes or checks them.
 */
class OrderInvoiceInfo(
    val storeName: String?,
    val totalStorePrice: String?,
    val deliveryFee: String?,
    val reschedulingFee: String?,
    val deliveryFeeText: String?,
    val tipFee: String?,
    val tipPercent: String?,
    val subtotalText: String?,
    val subTotalPrice: String?,
    val outstandingPayment: String?,
    val totalOrderCost: String?,
    val creditedToCustomer: String?,
    val supplementPrice: String?,
    val vatPercentText: String?,
    val processingFee: String?,
    val authorizedAmountText: String?,
    val discounts: List<Discount>?,
    val totalDepositFee: String?,
) : DeliveredItem {

    // Fixed view type for the invoice row
    override fun getItemType(): Int = 7
}
