package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Exposes the whole row as root, along with its loading text.
 */
class MyOrderFooterViewHolder(footerItem: View) : RecyclerView.ViewHolder(footerItem) {
    val root: View = footerItem
    val loadingTV: TextView = itemView.findViewById(R.id.footer_prompt_text)
}
