/*
 * Data-free CategoryListItem whose item type code is 5.
 */
package eu.garlatra.customer.domain.models

import items.CategoryListItem

class StoreDataCategoriesItem : CategoryListItem {

    override fun getItemType() = 5

}
