/*
 * Marks a home list footer that carries no data and reports type 5.
 */
package eu.garlatra.customer.domain.models

import qc.HomeItem

class QuanomexHomePageFooter : HomeItem {

    override fun getHomeItemType(): Int {
        return 5
    }
}
