package app.stores

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * A row of the store locator's list (MenuAdapter mode 1, layout list_item_store): the store's
 * name, its distance and the numbered badge that matches its map marker.
 */
class StoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameView: TextView = itemView.findViewById(R.id.store_name)
    val distanceView: TextView = itemView.findViewById(R.id.store_distance)
    val imageView: ImageView = itemView.findViewById(R.id.store_index)
}
