package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Every id must exist in the inflated layout. A missing view makes the non-null TextView
 * assignment throw NullPointerException at construction.
 */
class TextsViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val titleView: TextView = item.findViewById(R.id.productTitle)
    val subtitleView: TextView = item.findViewById(R.id.productDesc)
    val priceView: TextView = item.findViewById(R.id.productPrice)
    val detailView: TextView = item.findViewById(R.id.detailView)

}
