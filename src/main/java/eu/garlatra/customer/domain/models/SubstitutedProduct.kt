/*
 * A delivered-item row holding original and substituted names, image, change flag and price text.
 */
package eu.garlatra.customer.domain.models

import app.types.DeliveredViewType
import qc.DeliveredItem

class SubstitutedProduct(
    val name: String?,
    val substitutedName: String?,
    val imageUrl: String?,
    val isChanged: Boolean?,
    val totalPrice: String?,
    val priceAndQuantity: String?
) : DeliveredItem {
    /**
     * Every instance reports the same SUBSTITUTED_PRODUCT view type value.
     */
    override fun getItemType(): Int {
        return DeliveredViewType.SUBSTITUTED_PRODUCT.value
    }
}
