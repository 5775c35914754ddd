package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * One order line with store name, date, status, receipt action, space and order id. root is
 * the whole row. Every id must exist in the layout.
 */
class MyOrderViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val root: View = item
    val storeNameTV: TextView = itemView.findViewById(R.id.text_product_name)
    val dateTV: TextView = itemView.findViewById(R.id.text_product_price)
    val statusTV: TextView = itemView.findViewById(R.id.text_product_quantity)
    val receiptTV: TextView = itemView.findViewById(R.id.text_product_subtotal)
    val space: TextView = itemView.findViewById(R.id.text_product_discount)
    val orderIdTV: TextView = itemView.findViewById(R.id.text_product_total)
}
