/*
 * Looks up a row's container, nameText and detailText views once; category holds nameText and
 * price holds detailText.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val container: View = itemView.findViewById(R.id.container)
    val category: TextView = itemView.findViewById(R.id.nameText)
    val price: TextView = itemView.findViewById(R.id.detailText)
}
