package app.vouchers

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * A voucher card of the wallet list, as ViewModelFactories.bindVoucherHolder fills it: its status
 * and expiry lines, the card body it dims while the voucher is not yet usable, and the value rows of
 * each voucher type (standard: value and spend; reward; return) with the description line.
 */
class VoucherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val statusText: TextView = itemView.findViewById(R.id.statusText)
    val expiryText: TextView = itemView.findViewById(R.id.expiryText)
    val cardContent: View = itemView.findViewById(R.id.cardContent)
    val standardLayout: View = itemView.findViewById(R.id.standardLayout)
    val rewardLayout: View = itemView.findViewById(R.id.rewardLayout)
    val returnLayout: View = itemView.findViewById(R.id.returnLayout)
    val valueText: TextView = itemView.findViewById(R.id.valueText)
    val spendText: TextView = itemView.findViewById(R.id.spendText)
    val rewardValueText: TextView = itemView.findViewById(R.id.rewardValueText)
    val returnValueText: TextView = itemView.findViewById(R.id.returnValueText)
    val descriptionText: TextView = itemView.findViewById(R.id.descriptionText)
}
