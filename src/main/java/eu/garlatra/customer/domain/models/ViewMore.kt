package eu.garlatra.customer.domain.models

import qc.HomeItem

/**
 * Has no state, so every instance is equivalent.
 */
class ViewMore: HomeItem {
    // home item type of the "view more" entry
    override fun getHomeItemType(): Int = 8
}
