/*
 * Marks an offers list footer with no data, reporting offers item type 4.
 */
package eu.garlatra.customer.domain.models

import qc.OffersItem

class QuanomexOfferFooter(

    ) : OffersItem {

    override fun getOffersItemType(): Int {
        return 4
    }
}
