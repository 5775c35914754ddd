/*
 * Holds the views of one order-detail row, found once by id when the row is created, so binding
 * code can fill in text and toggle the dividers and action area without searching the layout
 * again.
 */
package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

class OrderDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each field has a non-null type, so if an id is absent from the inflated layout, construction
     * fails with a null check instead of binding later.
     */
    val orderIdView: TextView = itemView.findViewById(R.id.bing_order_id)
    val dateView: TextView = itemView.findViewById(R.id.bing_order_date)
    val statusView: TextView = itemView.findViewById(R.id.text_status)
    val totalView: TextView = itemView.findViewById(R.id.text_total)
    val addressView: TextView = itemView.findViewById(R.id.bing_order_address)
    val phoneView: TextView = itemView.findViewById(R.id.bing_order_phone)
    val nameView: TextView = itemView.findViewById(R.id.bing_order_name)
    val priceView: TextView = itemView.findViewById(R.id.bing_price)
    val dividerTop: View = itemView.findViewById(R.id.top_divider)
    val dividerMiddle: View = itemView.findViewById(R.id.middle_divider)
    val dividerBottom: View = itemView.findViewById(R.id.bottom_content_divider)
    val actionContainer: View = itemView.findViewById(R.id.action_layout)
    val separator: View = itemView.findViewById(R.id.chip_divider4)
    val noteView: TextView = itemView.findViewById(R.id.bing_order_note)
    val countView: TextView = itemView.findViewById(R.id.bing_order_totalCount)
}
