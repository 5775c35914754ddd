/*
 * Keeps the views of one ordered-product row (title, image, price, quantity and the unavailable
 * text), each found by id once when the holder is built.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Every id must exist in the row's layout, or construction throws.
 */
class OrderProductHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    val name: TextView = itemView.findViewById(R.id.tvProductTitle)

    @JvmField
    val image: ImageView = itemView.findViewById(R.id.ivProductDetailImage)

    @JvmField
    val price: TextView = itemView.findViewById(R.id.tvProductTrackingPrice)

    @JvmField
    val quantity: TextView = itemView.findViewById(R.id.tvProductTrackingQuantity)

    @JvmField
    val unavailable: TextView = itemView.findViewById(R.id.tvProductTrackingTotal)
}
