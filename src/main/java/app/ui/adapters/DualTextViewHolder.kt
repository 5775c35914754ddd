/*
 * Holds a label TextView and a value TextView, looked up once, for an adapter to fill in on bind.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class DualTextViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val label: TextView = item.findViewById(R.id.labelTextView)
    val value: TextView = item.findViewById(R.id.valueTextView)
}
