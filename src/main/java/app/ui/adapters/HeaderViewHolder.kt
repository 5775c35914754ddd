package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Uses the same container and nameText IDs as FilterViewHolder, but has no detail view.
 */
class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val container: View = itemView.findViewById(R.id.container)
    val category: TextView = itemView.findViewById(R.id.nameText)
}
