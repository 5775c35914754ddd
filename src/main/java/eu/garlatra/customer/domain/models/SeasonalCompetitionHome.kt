package eu.garlatra.customer.domain.models

import qc.HomeItem

/**
 * Home-screen competition item; imageUrl is mutable.
 */
class SeasonalCompetitionHome(
   var imageUrl: String
) : HomeItem {
    // view type of the seasonal competition item on the home screen
    override fun getHomeItemType(): Int = 10
}
