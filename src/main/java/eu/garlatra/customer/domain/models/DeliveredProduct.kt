/*
 * Carries pre-formatted display text for one delivered line, which identifies itself through
 * DeliveredItem as item type 1.
 */
package eu.garlatra.customer.domain.models

import qc.DeliveredItem

class DeliveredProduct(
    val name: String?,
    val imageUrl: String?,
    val isChanged: Boolean?,
    val totalPrice: String?,
    val priceAndQuantity: String?,
    val instructions: String?,
    val originalPriceAndQuantity: String?,
    val depositFee: String?
) : DeliveredItem {

    /**
     * A consumer of DeliveredItem can use this fixed code 1 to pick how to show the row.
     */
    override fun getItemType(): Int {
        return 1
    }
}
