package eu.garlatra.customer.domain.models

import home.HomeItemConstants
import qc.HomeItem

/**
 * Carries no data; it exists only to report its home item type constant.
 */
class ChristmasCompetition : HomeItem {
    override fun getHomeItemType(): Int = HomeItemConstants.ActivityCompanion.CHRISTMAS_COMPETITION
}
