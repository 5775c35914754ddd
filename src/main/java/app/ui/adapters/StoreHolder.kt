package app.ui.adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * root is the item view itself. logo must exist in the layout, or construction
 * throws.
 */
class StoreHolder(view: View) : RecyclerView.ViewHolder(view) {
    val root = view
    val logo: ImageView = itemView.findViewById(R.id.thumbnailView)
}
