package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Row holder for a detail cell; holder keeps the whole item view so the row itself can take clicks.
 */
class PaymentMethodViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val holder = item
    val name: TextView = itemView.findViewById(R.id.detail_title)
    val icon: ImageView = itemView.findViewById(R.id.detail_icon)
    val status: TextView = itemView.findViewById(R.id.detail_subtitle)
    val separatorLine: View = itemView.findViewById(R.id.detail_divider)
}
