package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Holds the week day, day and background views of a delivery date cell, plus the inflated root view.
 */
class SeparatorViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val rootLayout: View
    val weekDayText: TextView
    val dayText: TextView
    val backgroundView: View

    init {
        // The root is kept so callers can work with the whole row, for example to show or hide it.
        rootLayout = item
        weekDayText = itemView.findViewById(R.id.title)
        dayText = itemView.findViewById(R.id.subtitle)
        backgroundView = itemView.findViewById(R.id.divider)
    }
}
