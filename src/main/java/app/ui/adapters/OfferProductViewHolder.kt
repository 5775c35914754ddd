package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Initialisers and init run in declaration order, so offerProductImage is found after the divider lookup.
 */
class OfferProductViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val offerProductName: TextView = item.findViewById(R.id.title)
    val offerProductNowPrice: TextView = item.findViewById(R.id.subtitle)
    val offerProductWasPrice: TextView = item.findViewById(R.id.value)

    init {
        // The divider is looked up but not kept.
        item.findViewById<View>(R.id.divider)
    }

    val offerProductImage: ImageView = item.findViewById(R.id.icon)
}
