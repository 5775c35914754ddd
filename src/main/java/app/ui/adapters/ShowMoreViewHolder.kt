/*
 * Holds the toggle row's container, text and arrow. DatePickerHolder sets the text, rotates the
 * arrow, and puts the click handler and visibility on container.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class ShowMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val container: View = itemView.findViewById(R.id.showMoreContainer)
    val showMoreText: TextView = itemView.findViewById(R.id.showMoreText)
    val arrowIcon: ImageView = itemView.findViewById(R.id.arrowIcon)
}
