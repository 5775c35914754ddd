/*
 * Holds the container, title and thumbnail of a product card row. Each is found once by id when
 * the holder is created, so later binds can reuse them.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class ProductCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @get:JvmName("getContainer")
    val container: View = itemView.findViewById(R.id.product_card_container)

    @get:JvmName("getTitle")
    val title: TextView = itemView.findViewById(R.id.product_card_title)

    @get:JvmName("getThumbnail")
    val thumbnail: ImageView = itemView.findViewById(R.id.product_card_thumbnail)
}
