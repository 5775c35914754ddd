/*
 * Holds the title text view of an order-list header row, found once when the row is created.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class MyOrderHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val orderTypeTV: TextView = itemView.findViewById(R.id.text_title)
}
