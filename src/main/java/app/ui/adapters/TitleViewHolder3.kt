package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * labelView comes from the secondaryView id, and construction throws if the layout lacks it.
 */
class TitleViewHolder3(item: View) : RecyclerView.ViewHolder(item) {
    val rootView = item
    val labelView: TextView = itemView.findViewById(R.id.secondaryView)

}
