/*
 * Holds one product line of an existing order, with mutable quantity, totals and extra flag, and
 * lists itself as an ExistingOrderCartItem of a fixed type.
 */
package eu.garlatra.customer.domain.models

import listitems.ExistingOrderCartItem

//inside order
class ExistingProducts(
    val id: Int,
    val name: String,
    val imageUrl: String?,
    val price: String?,
    var unitPriceTotal: String?,
    var specialPriceTotal: String?,
    var quantity: Int,
    val originQuantity: Int?,
    val instructions: String?,
    val specialPrice: String?,
    val specialLabel: String?,
    val quantityLimit: Int?,
    val addedFrom: Int?,
    val currency: String?,
    val images: List<ProductImage>?,
    var isExtra: Boolean = false,

    val depositTaxValue: Float?
) : ExistingOrderCartItem {
    /**
     * Returns the same type for every instance, whether or not isExtra is set.
     */
    override fun getItemType() = ExistingOrderCartItem.ITEM_ORDER_PROCESS
}
