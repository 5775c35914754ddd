/*
 * Describes one product with text prices, quantity, limits and flags; it is Serializable and a
 * DeliveredItem, and it picks its item type from isUnAvailable alone.
 */
package eu.garlatra.customer.domain.models

import qc.DeliveredItem
import java.io.Serializable

/**
 * Every field is a constructor property, so equals and copy cover them all, including quantity and
 * isUnAvailable; setting isUnAvailable later changes what getItemType returns.
 */
data class Product(
        var id: Int,
        var name: String,
        var imageUrl: String?,
        var imageDetailUrl:String?,
        var description: String?,
        var price: String,
        var specialPrice: String?,
        var unitPriceTotal: String?,
        var specialPriceTotal: String?,
        var quantity: Int,
        var instructions: String?,
        var isPermanent: Boolean?,
        var specialLabel: String?,
        var specialCategoryID: String?,
        var unAvailableMessage: String?,
        var quantityLimit: Int?,
        var ageLimit: Int?,
        var currency: String?,
        var addedFrom: Int?,
        var isFeatured: Boolean,
        var favorite: Boolean?,
        var images: List<ProductImage>?,
        val includedIn: List<IncludeInCategory>?,
        val depositTaxValue: Float?,
        val isRestricted: Boolean?,
        var isUnAvailable: Boolean = false
) : Serializable, DeliveredItem {
    // List view type: unavailable products use their own layout
    override fun getItemType(): Int = if (isUnAvailable) 40 else 60
}
