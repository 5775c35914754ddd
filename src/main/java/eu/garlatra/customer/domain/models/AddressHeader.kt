package eu.garlatra.customer.domain.models

import pc.ItemViewType
import qc.DeliveredItem

/**
 * A placeholder row with no data, listed alongside Address entries.
 */
class AddressHeader : DeliveredItem {
    // Header rows use view type 1
    override fun getItemType(): Int {
        // The appConfig read is discarded; headers always report type 1, distinct from address
        // rows.
        ItemViewType.appConfig
        return 1
    }
}
