/*
 * Carries one favorite product with its price, special-offer, limit and image data, and can be
 * serialized and shown as a DeliveredItem whose type follows the mutable isUnAvailable flag.
 */
package eu.garlatra.customer.domain.models

import qc.DeliveredItem
import java.io.Serializable

class Favorite(
    val id: Int,
    val name: String,
    val imageUrl: String?,
    val imageDetailUrl: String?,
    val description: String?,
    val priceDecimal: String?,
    val price: String,
    var quantity: Int,
    val instructions: String?,

    val specialPriceDecimal: String?,
    val specialPrice: String?,
    val specialLabel: String?,
    val specialQty: Int?,
    val freeQty: Int?,
    val specialType: String?,
    val specialTypeID: Int?,
    val specialCategoryID: String?,
    val lastAvailableDate: String?,
    val unAvailableMessage: String?,
    val brandName: String?,
    val searchScore: Int?,

    val quantityLimit: Int?,
    val ageLimit: Int?,
    val promotionType: Int?,

    val images: List<ProductImage>?,

    val currency: String?,

    val addedFrom: Int?,
    val isFeatured: Boolean?,
    val depositTaxValue: Float?,
    var isUnAvailable: Boolean = false,
) : Serializable, DeliveredItem {
    /**
     * isUnAvailable defaults to false, so a favorite reports the expired type only after that flag
     * is set to true.
     */
    override fun getItemType() =
        if (isUnAvailable)
            DeliveredItem.ITEM_FAVORITE_EXPIRED
        else DeliveredItem.ITEM_FAVORITE
}
