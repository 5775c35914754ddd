package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Every id must exist in the inflated layout. A missing view makes the non-null TextView
 * assignment throw NullPointerException at construction.
 */
class BillingDetailsViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val typeText: TextView = item.findViewById(R.id.productTitle)
    val dateText: TextView = item.findViewById(R.id.productDesc)
    val priceText: TextView = item.findViewById(R.id.productPrice)
    val statusText: TextView = item.findViewById(R.id.detailView)

}
