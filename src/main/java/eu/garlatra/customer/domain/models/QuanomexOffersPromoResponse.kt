/*
 * Groups three promo sections, a competition and links into one response; any of them may be null.
 */
package eu.garlatra.customer.domain.models

class QuanomexOffersPromoResponse(
    var groceryBrands: QuanomexOfferPromo?,
    var freshFood: QuanomexOfferPromo?,
    var seasonal: QuanomexOfferPromo?,
    var competition: QuanomexCompetition?,
    var links: QuanomexOfferLinks?
)
