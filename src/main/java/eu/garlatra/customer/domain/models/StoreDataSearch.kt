/*
 * Data-free CategoryListItem whose item type code is 9.
 */
package eu.garlatra.customer.domain.models

import items.CategoryListItem

class StoreDataSearch : CategoryListItem {

    override fun getItemType() = 9

}
