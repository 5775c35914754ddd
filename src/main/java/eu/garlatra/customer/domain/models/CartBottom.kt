/*
 * Stateless item implementing DeliveredItem that reports the fixed type code 70.
 */
package eu.garlatra.customer.domain.models

import qc.DeliveredItem

class CartBottom: DeliveredItem {
    override fun getItemType(): Int = 70
}
