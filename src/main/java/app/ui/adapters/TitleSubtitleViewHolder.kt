/*
 * Holds a row's main title and subtitle TextViews, found by ID once when the holder is created.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class TitleSubtitleViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val title: TextView = item.findViewById(R.id.mainTitleTextView)
    val subtitle: TextView = item.findViewById(R.id.subtitleTextView)
}
