/*
 * Groups optional store extras such as logo, banners, cart count and product quantities; every
 * field is nullable, so readers must handle absence.
 */
package eu.garlatra.customer.domain.models

class StoreAditionalInfo(val storeLogoUrl: String?,
                         val promotionBanners: List<PromotionBanner>?,
                         val hasPreviousOrder: Boolean?,
                         val cartItemsCount: Int?,
                         val productsQuantity: List<ProductsQuantity>?,
                         val highDemandMessage: String?)
