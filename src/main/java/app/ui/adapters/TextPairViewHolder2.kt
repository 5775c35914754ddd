/*
 * Holds the title and subtitle text views of a summary row, both found once by id when the row is
 * created.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class TextPairViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.summary_title)
    val subtitleView: TextView = itemView.findViewById(R.id.summary_subtitle)
}
