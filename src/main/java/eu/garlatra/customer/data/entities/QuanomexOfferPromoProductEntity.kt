/*
 * Describes one promo product, with its old and new prices kept as strings.
 */
package eu.garlatra.customer.data.entities

class QuanomexOfferPromoProductEntity(
        var imageUrl: String?,
        var productName: String?,
        var priceWas: String?,
        var priceNow: String?
)
