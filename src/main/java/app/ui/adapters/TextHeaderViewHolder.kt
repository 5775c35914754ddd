package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Holds a reference to the header row's tv_titleTop text view.
 */
internal class TextHeaderViewHolder(val item: View) : RecyclerView.ViewHolder(item) {

    val textView: TextView = item.findViewById(R.id.tv_titleTop)
}
