/*
 * Holds consumer name, address and card digits for a row typed as DeliveredViewType.FOOTER.
 */
package eu.garlatra.customer.domain.models

import app.types.DeliveredViewType
import qc.DeliveredItem

class Footer(
        val consumerName: String?,
        val address: String?,
        val cardLast4Digits: String?
) : DeliveredItem {
    override fun getItemType() = DeliveredViewType.FOOTER.value
}
