/*
 * Cart list entry carrying a mutable title, reported with item type 2.
 */
package eu.garlatra.customer.domain.models

import listitems.ExistingOrderCartItem

class ExistingOrderCartTitle(
    var title: String
): ExistingOrderCartItem{
    override fun getItemType(): Int {
        return 2
    }
}
