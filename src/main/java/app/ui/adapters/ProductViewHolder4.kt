/*
 * Holds the views of one product card, looked up by ID once when the holder is created, so binding
 * code reuses them for each product a recycled row shows. The fields are @JvmField, so Java
 * callers read them as plain fields.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R
import eu.garlatra.customer.views.customviews.CustomDepositReturn

class ProductViewHolder4(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    val productImage: ImageView = itemView.findViewById(R.id.ivCreditCard)

    @JvmField
    val quantityLabel: TextView = itemView.findViewById(R.id.tvProductQuantity)

    @JvmField
    val specialLabel: TextView = itemView.findViewById(R.id.tvSpecialLabel)

    @JvmField
    val depositReturnView: CustomDepositReturn = itemView.findViewById(R.id.customDepositReturn)

    /**
     * This is a plain View. DateHolderState sets its elevation and its click listener.
     */
    @JvmField
    val cardView: View = itemView.findViewById(R.id.product_card)

    @JvmField
    val nameLabel: TextView = itemView.findViewById(R.id.tvProductName)

    @JvmField
    val oldPriceLabel: TextView = itemView.findViewById(R.id.tvProductOldPrice)

    @JvmField
    val priceLabel: TextView = itemView.findViewById(R.id.tvProductPrice)

    /**
     * DateHolderState attaches the add click to this view and switches its visibility.
     */
    @JvmField
    val addButton: View = itemView.findViewById(R.id.ivAddToCart)
}
