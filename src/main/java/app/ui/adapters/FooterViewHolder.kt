package app.ui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.R

/**
 * Exposes the whole row as footer, along with its prompt text.
 */
class FooterViewHolder(footerItem: View) : RecyclerView.ViewHolder(footerItem) {
    val footer: View = footerItem
    val footerText: TextView = itemView.findViewById(R.id.footer_prompt_text)
}
