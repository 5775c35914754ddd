/*
 * Every field is nullable: the logo URL, the banner and quantity lists, the previous-order flag,
 * the cart item count and the high-demand message.
 */
package eu.garlatra.customer.data.entities

class StoreAditionalInfoBody(
    val storeLogoUrl: String?,
    val promotionBanners: List<PromotionBannerEntity>?,
    val hasPreviousOrder: Boolean?,
    val cartItemsCount: Int?,
    val productsQuantity: List<ProductsQuantityEntity>?,
    val highDemandMessage: String?
)
