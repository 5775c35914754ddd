/*
 * Delivered list entry without data that reports item type 3.
 */
package eu.garlatra.customer.domain.models

import qc.DeliveredItem

class QuanomexShopNowPageFooter(
): DeliveredItem{
    override fun getItemType(): Int {
        return 3
    }
}
