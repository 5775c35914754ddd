package eu.garlatra.customer.domain.models

import qc.DeliveredItem

/**
 * Fixed view type 50 for the view-all row; must stay distinct from other DeliveredItem types.
 */
class CartViewALL : DeliveredItem  {
    // list item view type
    override fun getItemType(): Int = 50
}
