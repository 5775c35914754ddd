/*
 * Holds a competition's image, link, name and description as an offers entry of type 3.
 */
package eu.garlatra.customer.domain.models

import qc.OffersItem

class QuanomexCompetition(
    var imageUrl: String?,
    var redirectUrl: String?,
    var name: String?,
    var desc: String?
) : OffersItem {

    override fun getOffersItemType(): Int {
        return 3
    }
}
