/*
 * CategoryListItem with type code 7 that can hold one buy-again click listener.
 */
package eu.garlatra.customer.domain.models

import items.CategoryListItem

class StoreDataBanner : CategoryListItem {

    private var mOnBuyAgainClicked: IOnBuyAgainClicked? = null
    override fun getItemType() = 7

    /**
     * Each call replaces whatever listener was held before.
     */
    fun setBuyAgainClicked(pOnBuyAgainClicked: IOnBuyAgainClicked) {
        mOnBuyAgainClicked = pOnBuyAgainClicked
    }

    interface IOnBuyAgainClicked {
        fun onBuyAgainClicked()
    }
}
