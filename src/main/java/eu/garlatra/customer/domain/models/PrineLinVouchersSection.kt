/*
 * Wallet list entry holding one non-null double total amount, reported as wallet type 2.
 */
package eu.garlatra.customer.domain.models

import listitems.WalletItem

class PrineLinVouchersSection(
    val totalAmount: Double
): WalletItem{

    override fun getWalletItemType(): Int {
        return 2
    }
}
