package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Views are looked up once per inflated row. oldPriceView is the view with id R.id.unit.
 */
class AddressViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    val rootView: View = item
    val titleView: TextView = itemView.findViewById(R.id.title)
    val priceView: TextView = itemView.findViewById(R.id.price)
    val oldPriceView: TextView = itemView.findViewById(R.id.unit)
    val thumbnailView: ImageView = itemView.findViewById(R.id.thumbnail)
    val removeIcon: ImageView = itemView.findViewById(R.id.removeIcon)
}
