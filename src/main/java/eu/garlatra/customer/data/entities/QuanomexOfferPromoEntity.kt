/*
 * Holds a promo's start and end dates as strings, plus a non-null product list.
 */
package eu.garlatra.customer.data.entities

class QuanomexOfferPromoEntity(
        var dateStart: String?,
        var dateEnd: String?,
        var products: List<QuanomexOfferPromoProductEntity>
)
