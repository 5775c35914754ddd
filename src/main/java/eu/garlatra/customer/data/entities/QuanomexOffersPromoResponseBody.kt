/*
 * Groups a promo response into three sections of the same promo type, plus competition and links
 * entries.
 */
package eu.garlatra.customer.data.entities

/**
 * Every section may be null, so callers check each one separately.
 */
class QuanomexOffersPromoResponseBody(
        var groceryBrands: QuanomexOfferPromoEntity?,
        var freshFood: QuanomexOfferPromoEntity?,
        var seasonal: QuanomexOfferPromoEntity?,
        var competition: QuanomexCompetitionEntity?,
        var links: QuanomexOfferLinksEntity?
)
