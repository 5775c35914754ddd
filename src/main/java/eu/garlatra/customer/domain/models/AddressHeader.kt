package eu.garlatra.customer.domain.models

import viewtypes.ItemViewType
import qc.DeliveredItem

/**
 * A placeholder row with no data, listed alongside Address entries.
 */
class AddressHeader : DeliveredItem {
    // Header rows use view type 1
    override fun getItemType(): Int {
        return ItemViewType.TEXT.value
    }
}
