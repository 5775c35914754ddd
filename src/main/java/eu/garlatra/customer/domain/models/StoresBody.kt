/*
 * Carries a nullable store list, primary address, promotion banner and message together.
 */
package eu.garlatra.customer.domain.models

class StoresBody(
    val stores: List<NewStore>?,
    val primaryAddress: String?,
    val promotionBanners: PromotionBanner?,
    val message: String?
)
