/*
 * Describes a store's category page as a CategoryListItem with type code 1. Product lists and
 * extras are nullable, and previouslyBoughtProducts may also hold null entries, so readers must
 * null-check each element.
 */
package eu.garlatra.customer.domain.models

import items.CategoryListItem

class StoreData(
    val id: Int,
    val storeID: Int,
    val storeName: String,
    val logoUrlNew: String?,
    val isLastCategory: Boolean,
    val categoryProductsAndSubCategories: List<CategoryProductsAndSubCategories>?,
    val previouslyBoughtProducts: List<CategoryProductsAndSubCategories?>?,
    val hasPreviousOrder:Boolean?,
    val highDemandMessage:String?,
    val promotionBanners: List<PromotionBanner>?,
    val cartItemsCount:Int?
) : CategoryListItem {
    override fun getItemType() = 1
}
