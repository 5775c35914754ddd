/*
 * Wallet list entry without data that reports wallet item type 9.
 */
package eu.garlatra.customer.domain.models

import listitems.WalletItem

class PrineLinGiftCardsEmpty(
): WalletItem{
    override fun getWalletItemType(): Int {
        return 9
    }
}
