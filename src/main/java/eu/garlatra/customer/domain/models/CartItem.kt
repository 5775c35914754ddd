/*
 * Groups cart, unavailable and recommended products under one store branch; all fields are
 * nullable and the class implements Serializable.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class CartItem(
    var branchId: Int?,
    var branchName: String?,
    var storeName: String?,
    val storeID: Int?,
    var products: ArrayList<Product>?,
    var unAvailableProducts: ArrayList<Product>?,
    var recommendations: ArrayList<Product>?

) : Serializable {
}
