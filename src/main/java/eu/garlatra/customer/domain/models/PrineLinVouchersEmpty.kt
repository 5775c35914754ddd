/*
 * Wallet list entry without fields, reported with wallet item type 8.
 */
package eu.garlatra.customer.domain.models

import listitems.WalletItem

class PrineLinVouchersEmpty(): WalletItem{
    override fun getWalletItemType(): Int {
        return 8
    }
}
