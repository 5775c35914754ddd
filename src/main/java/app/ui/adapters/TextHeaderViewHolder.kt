/*
 * Holds a header row's single title label, found once when the holder is created.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

internal class TextHeaderViewHolder(val root: View) : RecyclerView.ViewHolder(root) {

    val label: TextView = root.findViewById(R.id.tv_titleTop)
}
