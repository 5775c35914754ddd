package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Offer header row: the offer name, its dates, the links text and the links button.
 */
class OfferHeaderViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val offerName: TextView = item.findViewById(R.id.detail_text_title)
    val offerDate: TextView = item.findViewById(R.id.detail_text_subtitle)
    val offerLinksButton: View = item.findViewById(R.id.detail_text_divider)
    val offerLinks: TextView = item.findViewById(R.id.value);
}
