/*
 * Holds a row's primary and secondary TextViews, each found once by ID when the holder is built.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class TextPairViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val primaryText: TextView = item.findViewById(R.id.primaryTextView)
    val secondaryText: TextView = item.findViewById(R.id.secondaryTextView)
}
