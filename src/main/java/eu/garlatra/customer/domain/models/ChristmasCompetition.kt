/*
 * A data-less HomeItem that always reports HomeItem.CHRISTMAS_COMPETITION as its type.
 */
package eu.garlatra.customer.domain.models

import qc.HomeItem

class ChristmasCompetition : HomeItem {
    override fun getHomeItemType(): Int = HomeItem.CHRISTMAS_COMPETITION
}
