package eu.garlatra.customer.domain.models

import items.CategoryListItem

/**
 * Home promotion banner; every field may be null.
 */
class PromotionBanner(
    val id: Int?,
    val storeID: Int?,
    val countryID: Int?,
    val startDate: String?,
    val endDate: String?,
    val name: String?,
    val imageUrl: String?,
    val redirectUrl: String?
) : CategoryListItem {
    // view type of a promotion banner in the list
    override fun getItemType(): Int = 8
}
