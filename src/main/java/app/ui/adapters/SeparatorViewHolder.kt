package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Holds the title, subtitle and divider views of a separator row, plus the inflated root view.
 */
class SeparatorViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val root: View
    val title: TextView
    val subtitle: TextView
    val divider: View

    init {
        // The root is kept so callers can work with the whole row, for example to show or hide it.
        root = item
        title = itemView.findViewById(R.id.title)
        subtitle = itemView.findViewById(R.id.subtitle)
        divider = itemView.findViewById(R.id.divider)
    }
}
