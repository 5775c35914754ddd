package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Initialisers and init run in declaration order, so iconView is found after the divider lookup.
 */
class SummaryViewHolder2(item: View) : RecyclerView.ViewHolder(item) {

    val titleView: TextView = item.findViewById(R.id.title)
    val subtitleView: TextView = item.findViewById(R.id.subtitle)
    val valueView: TextView = item.findViewById(R.id.value)

    init {
        // The divider is looked up but not kept.
        item.findViewById<View>(R.id.divider)
    }

    val iconView: ImageView = item.findViewById(R.id.icon)
}
