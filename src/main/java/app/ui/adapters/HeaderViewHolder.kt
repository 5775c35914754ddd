package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Uses the same container and nameText IDs as DetailViewHolder2, but has no detail view.
 */
class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val root: View = itemView.findViewById(R.id.container)
    val label: TextView = itemView.findViewById(R.id.nameText)
}
