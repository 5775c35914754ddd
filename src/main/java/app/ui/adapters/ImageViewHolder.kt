package app.ui.adapters

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * containerView is the item view itself. thumbnailView must exist in the layout, or construction
 * throws.
 */
class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val containerView = view
    val thumbnailView: ImageView = itemView.findViewById(R.id.thumbnailView)
}
