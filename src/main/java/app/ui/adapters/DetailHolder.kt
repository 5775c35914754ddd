package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Row holder for a detail cell; root keeps the whole item view so the row itself can take clicks.
 */
class DetailHolder(item: View) : RecyclerView.ViewHolder(item) {
    val root = item
    val title: TextView = itemView.findViewById(R.id.detail_title)
    val icon: ImageView = itemView.findViewById(R.id.detail_icon)
    val subtitle: TextView = itemView.findViewById(R.id.detail_subtitle)
    val divider: View = itemView.findViewById(R.id.detail_divider)
}
