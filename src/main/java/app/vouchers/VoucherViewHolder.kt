package app.vouchers

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * A voucher card of the wallet list, as ViewModelFactories.bindVoucherHolder fills it: its status
 * and expiry lines and the card body it dims while the voucher is not yet usable.
 */
class VoucherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val statusText: TextView = itemView.findViewById(R.id.statusText)
    val expiryText: TextView = itemView.findViewById(R.id.expiryText)
    val cardContent: View = itemView.findViewById(R.id.cardContent)
}
