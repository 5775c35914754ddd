/*
 * Groups an optional list of stores with an optional primary address, promotion banner and
 * message.
 */
package eu.garlatra.customer.data.entities

class StoresBodyEntity(
    val stores: List<StoreEntity>?,
    val primaryAddress: String?,
    val promotionBanners: PromotionBannerEntity?,
    val message: String?,

)
