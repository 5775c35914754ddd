package eu.garlatra.customer.domain.models

import qc.DeliveredItem

/**
 * Fixed view type 30 for message rows; must stay distinct from other DeliveredItem types.
 */
class CartMessage : DeliveredItem  {
   // list item view type
   override fun getItemType(): Int = 30
}
