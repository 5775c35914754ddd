/*
 * A mutable, serializable gift card that can appear both as a HomeItem and a WalletItem, each
 * reporting a fixed type constant.
 */
package eu.garlatra.customer.domain.models

import android.annotation.SuppressLint
import qc.HomeItem
import listitems.WalletItem
import java.io.Serializable

@SuppressLint("ParcelCreator")
class GiftCard(
        var number: String,
        var pin: String,
        var value: Double,
        var label: String?,
        var currency: Int
) : HomeItem, WalletItem, Serializable {
    override fun getHomeItemType() = HomeItem.HOME_ITEM_GIFTCARD
    override fun getWalletItemType() = WalletItem.WALLET_ITEM_GIFTCARD
}
