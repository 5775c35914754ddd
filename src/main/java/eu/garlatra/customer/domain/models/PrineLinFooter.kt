/*
 * Wallet list entry without data that reports wallet item type 7.
 */
package eu.garlatra.customer.domain.models

import listitems.WalletItem

class PrineLinFooter(
): WalletItem{
    override fun getWalletItemType(): Int {
        return 7
    }
}
