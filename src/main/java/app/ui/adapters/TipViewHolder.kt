package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * labelText comes from the secondaryView id, and construction throws if the layout lacks it.
 */
class TipViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val container = item
    val labelText: TextView = itemView.findViewById(R.id.secondaryView)

}
