package app.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/*
 * The wallet list's row holders (SearchResultHolder in wallet mode): it looks each view up right
 * after inflating the row and sets it here.
 */

/** The club card points header: its text, the card and the "see all" button. */
class WalletHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var headerText: TextView
    lateinit var cardView: View
    lateinit var seeAllButton: View
}

/** The vouchers section header: the vouchers' total and its button. */
class WalletVouchersSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var headerText: TextView
    lateinit var actionButton: View
}

/** The gift cards section header: the cards' totals and its button. */
class WalletGiftCardsSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var headerText: TextView
    lateinit var actionButton: View
}

/** The shortcuts under the list: e-voucher, loyalty card and the banner. */
class WalletShortcutsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var eVoucherButton: View
    lateinit var loyaltyCardButton: View
    lateinit var bannerView: View
}

/** The row asking to activate the card (no vouchers yet). */
class WalletActivateCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var activateButton: View
}

/** The row asking to apply for a card (no gift cards yet). */
class WalletApplyCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var applyButton: View
}
