/*
 * Holds a row's single label text view, found once by resource id when the holder is built.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class LabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val label: TextView

    init {
        label = itemView.findViewById(R.id.label)
    }
}
