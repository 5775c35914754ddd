/*
 * Serializable offers list entry with nullable image, name and was/now price strings, reported as
 * offers type 2.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable
import qc.OffersItem

class QuanomexOfferPromoProduct(
    var imageUrl: String?,
    var productName: String?,
    var priceWas: String?,
    var priceNow: String?
):Serializable, OffersItem{

    override fun getOffersItemType(): Int {
        return 2
    }
}
