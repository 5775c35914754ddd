/*
 * Data-free DeliveredItem whose item type code 1 differs from ShopNow's 2.
 */
package eu.garlatra.customer.domain.models

import qc.DeliveredItem

class ShopNowHeader :DeliveredItem {
    override fun getItemType() = 1
}
