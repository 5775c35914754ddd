/*
 * Holds a row's title TextView and icon ImageView, found once by ID so binding needn't search the
 * layout again.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class IconTextViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val title: TextView = item.findViewById(R.id.iconTitleTextView)
    val icon: ImageView = item.findViewById(R.id.iconImageView)
}
