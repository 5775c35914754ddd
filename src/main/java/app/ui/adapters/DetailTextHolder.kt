package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Detail row with a title, a subtitle, a value on the side and a divider line.
 */
class DetailTextHolder(item: View) : RecyclerView.ViewHolder(item) {
    val title: TextView = item.findViewById(R.id.detail_text_title)
    val subtitle: TextView = item.findViewById(R.id.detail_text_subtitle)
    val divider: View = item.findViewById(R.id.detail_text_divider)
    val value: TextView = item.findViewById(R.id.value);
}
