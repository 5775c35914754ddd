package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * One product line with name, price, quantity, subtotal, discount and total. container is the
 * whole row. Every id must exist in the layout.
 */
class SummaryViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val container: View = item
    val nameView: TextView = itemView.findViewById(R.id.text_product_name)
    val priceView: TextView = itemView.findViewById(R.id.text_product_price)
    val quantityView: TextView = itemView.findViewById(R.id.text_product_quantity)
    val subtotalView: TextView = itemView.findViewById(R.id.text_product_subtotal)
    val discountView: TextView = itemView.findViewById(R.id.text_product_discount)
    val totalView: TextView = itemView.findViewById(R.id.text_product_total)
}
