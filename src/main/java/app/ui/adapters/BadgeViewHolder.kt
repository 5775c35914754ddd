/*
 * Holds a recycler row that shows one badge text, found once by id when the holder is built.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class BadgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @get:JvmName("getBadge")
    val badge: TextView = itemView.findViewById(R.id.badge_text)
}
