/*
 * Wraps a single banner entity, which may be null, under the Banners property.
 */
package eu.garlatra.customer.data.entities

class PromotionBannerBody(
        val Banners: PromotionBannerEntity?
)
