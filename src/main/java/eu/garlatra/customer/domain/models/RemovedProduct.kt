package eu.garlatra.customer.domain.models

import qc.DeliveredItem

/**
 * Product shown in a delivered-order list; price texts are preformatted strings.
 */
class RemovedProduct(
    val name: String?,
    val imageUrl: String?,
    val isChanged: Boolean?,
    val totalPrice: String?,
    val priceAndQuantity: String?
) : DeliveredItem {
    // view type of a removed product in the list
    override fun getItemType(): Int = 3
}
