/*
 * Wallet list entry holding mutable euro and pound totals, both defaulting to 0.0, reported as
 * wallet type 3.
 */
package eu.garlatra.customer.domain.models

import listitems.WalletItem

class PrineLinGiftCardsSection(
    var totalAmountEuro: Double = 0.0,
    var totalAmountGbp: Double = 0.0,
): WalletItem{
    override fun getWalletItemType(): Int {
        return 3
    }
}
