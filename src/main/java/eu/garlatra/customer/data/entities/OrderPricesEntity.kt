/*
 * Pairs a success flag and message with the optional price breakdown, deleted product IDs and a
 * cart-redirect flag.
 */
package eu.garlatra.customer.data.entities

import java.util.ArrayList

data class OrderPricesEntity(
    val success: Boolean,
    val message: String? = null,
    val OrderPrices: OrderPricesBody? = null,
    val deletedProductIds: ArrayList<Int>? = null,
    val RedirectToCart: Boolean? = null,
)
