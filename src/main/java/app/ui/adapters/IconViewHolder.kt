/*
 * Holds the icon and divider views of an info row, each found once by resource id when the holder
 * is built.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val icon: ImageView
    val divider: View

    init {
        icon = itemView.findViewById(R.id.info_item_icon)
        divider = itemView.findViewById(R.id.info_item_divider)
    }
}
