package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class ProductDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    val titleLabel: TextView = itemView.findViewById(R.id.tvProductTitle)

    @JvmField
    val imageView: ImageView = itemView.findViewById(R.id.ivProductDetailImage)

    @JvmField
    val priceLabel: TextView = itemView.findViewById(R.id.tvProductTrackingPrice)

    @JvmField
    val quantityLabel: TextView = itemView.findViewById(R.id.tvProductTrackingQuantity)

    @JvmField
    val totalLabel: TextView = itemView.findViewById(R.id.tvProductTrackingTotal)
}
