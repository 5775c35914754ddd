/*
 * Wallet list entry carrying an integer points total, reported as wallet type 1.
 */
package eu.garlatra.customer.domain.models

import listitems.WalletItem

class PrineLinHeader(
    val totalPoints: Int
): WalletItem{
    override fun getWalletItemType(): Int {
        return 1
    }
}
