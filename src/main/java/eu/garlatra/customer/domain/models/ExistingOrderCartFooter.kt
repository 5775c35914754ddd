/*
 * Cart list entry with no data whose item type is always 3.
 */
package eu.garlatra.customer.domain.models

import listitems.ExistingOrderCartItem

class ExistingOrderCartFooter(
): ExistingOrderCartItem{
    override fun getItemType(): Int {
        return 3
    }
}
