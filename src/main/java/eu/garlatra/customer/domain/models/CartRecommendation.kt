package eu.garlatra.customer.domain.models

import qc.DeliveredItem

/**
 * Fixed view type 10 for recommendation rows; must stay distinct from other DeliveredItem types.
 */
class CartRecommendation : DeliveredItem  {
    // list item view type
    override fun getItemType(): Int = 10
}
