/*
 * Carries an offers section title and date range text as an offers entry of type 1.
 */
package eu.garlatra.customer.domain.models

import qc.OffersItem

class QuanomexOfferHeader(
    var title: String?,
    var dateRange: String?
) : OffersItem {

    override fun getOffersItemType(): Int {
        return 1
    }
}
