/*
 * Carries an order's price totals and checkout flags as a Serializable data class, which also
 * gives it structural equals, hashCode and copy.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * Numbers and flags default to 0.0 and false while text fields default to null. subtotal,
 * totalOrderCost, freeDelivery, showSupplementRow, linkToMembership and authorizedAmount are var,
 * so changing them after construction also changes equals and hashCode.
 */
data class OrderPrices(
    val markupText: String? = null,
    var subtotal: Double? = 0.0,
    var totalOrderCost: Double? = 0.0,
    var freeDelivery: Boolean? = false,
    val availableCredit: String? = null,
    val discounts: List<CheckoutDiscount>? = null,
    val totalDepositFee: Float? = null,
    val processingFee: String? = null,
    val deliveryFee: String? = null,
    val groceries: String? = null,
    val platformFeeText: String? = null,
    val showInStorePrices: Boolean? = false,
    val supplementPrice: String? = null,
    var showSupplementRow: Boolean? = false,
    var linkToMembership: Boolean? = false,
    val membershipInCheckoutText: String? = null,
    val outstandingPayment: String? = null,
    val tipFee: String? = null,
    val deletedProductIDs: ArrayList<Int>? = null,
    val redirectToCart: Boolean? = null,
    var authorizedAmount: String? = null
): Serializable
